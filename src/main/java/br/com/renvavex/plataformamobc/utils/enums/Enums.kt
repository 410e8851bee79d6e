/*
 * Gives the map screen's enum names to model types, so code using ErrorActionEnum and the rest
 * gets ServiceChannel, CardRenewalAction and the others.
 */
package br.com.renvavex.plataformamobc.utils.enums

/** The map screen's names for the app's enums. */
typealias ErrorActionEnum = c.a.a.a.f.model.ServiceChannel

typealias ExtraKeyEnum = c.a.a.a.f.model.CardRenewalAction

typealias ParkingActionEnum = c.a.a.a.f.model.CardAction

typealias ParkingTypeEnum = c.a.a.a.f.model.TicketAction

typealias UserTypeEnum = c.a.a.a.f.model.UserRole

typealias VehicleTypeEnum = c.a.a.a.f.model.VehicleCategory
