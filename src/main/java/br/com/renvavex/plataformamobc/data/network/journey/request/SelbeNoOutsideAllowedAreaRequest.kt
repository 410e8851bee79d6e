package br.com.renvavex.plataformamobc.data.network.journey.request

/** The RELEASE_BIKE_OUTSIDE_ALLOWED_AREA request (usageToken, userToken, globalid). */
typealias SelbeNoOutsideAllowedAreaRequest = app.vehicle.api.VehicleApi.ReleaseOutsideAreaRequest
