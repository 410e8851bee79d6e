package app.vehicle.api

/** The FINISH_JORNEY request (usageToken, userToken, globalid, hasUserAcceptedFinalizeOuterArea). */
typealias FinishJourneyRequest = VehicleApi.FinishJourneyRequest
