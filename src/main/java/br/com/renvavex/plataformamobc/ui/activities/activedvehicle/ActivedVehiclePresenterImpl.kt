package br.com.renvavex.plataformamobc.ui.activities.activedvehicle

/** The active-vehicle presenter, as the map screen names it. */
typealias ActivedVehiclePresenterImpl = c.a.a.a.b.b.activevehicle.ActivedVehiclePresenter
