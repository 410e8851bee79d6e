package br.com.renvavex.plataformamobc.data.network.selbeno.request

/** The OPEN_GPRS request (usageToken, userToken, imei, globalid). */
typealias SelbeNoRequest = app.bike.api.BikeApi.OpenGprsRequest
