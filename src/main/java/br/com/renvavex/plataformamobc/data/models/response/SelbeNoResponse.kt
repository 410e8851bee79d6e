package br.com.renvavex.plataformamobc.data.models.response

/** The release reply, as the map screen names it. */
typealias SelbeNoResponse = app.cache.model.ReleaseDetailsResponse
