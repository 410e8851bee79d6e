package app.ui.register

/** The vehicle registration tabs. */
typealias RegisterVehicleFragment = app.ui.vehicle.VehicleTabsFragment
