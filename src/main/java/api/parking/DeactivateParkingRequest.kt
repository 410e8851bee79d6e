package api.parking

/** The DEACTIVATE_PARKING request, as the map screen names it. */
typealias DeactivateParkingRequest = ParkingApi.DeactivateParkingRequest
