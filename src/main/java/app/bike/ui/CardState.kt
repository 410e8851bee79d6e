package app.bike.ui

/** The card views' names for AppConstants' per-plate records, with the defaults they leave out. */
fun PlateRecord(licensePlate: String, active: Boolean) =
    AppConstants.PlateRecord(licensePlate, active, 0, 0, 0L, 0x1C)

fun StatusFlag(enabled: Boolean) = AppConstants.StatusFlag(enabled, false, 0)

fun VehicleChronometer(startedAt: Long, elapsed: Long, running: Boolean, plate: String) =
    AppConstants.Vehicle(startedAt, null, elapsed, running, plate, null, 0L, 0L, 0x62)
