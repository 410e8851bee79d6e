package br.com.renvavex.plataformamobc.data.models

/** The map screen's names for the app's vehicle and ticket models. */
typealias Vehicle = app.model.Vehicle

typealias Ticket = app.model.Ticket

/** A ticket as the map's default cards make it; [used] is whether a trip is under way on it. */
fun Ticket(additionalFee: Boolean, created: String, expires: String, ticketId: Long, ticketType: String,
           ticketTypeCode: String, used: Boolean) =
    app.model.Ticket(additionalFee, created, expires, ticketId, ticketType, ticketTypeCode, null, null, used)
