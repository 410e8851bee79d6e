package br.com.renvavex.plataformamobc.data.network.activedvehicle.request

/** The GET_VEHICLE request (userToken, imei, globalid, latitude, longitude). */
typealias ActivedVehicleRequest = api.vehicle.VehicleApi.VehicleRequest
