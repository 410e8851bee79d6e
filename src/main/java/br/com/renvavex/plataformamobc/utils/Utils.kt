package br.com.renvavex.plataformamobc.utils

/** The map screen's names for the region codes, the dialog builder and the shared item model. */
typealias City = app.bike.ui.Region

typealias DialogHelper = app.bike.ui.DialogBuilder

typealias SharedViewModel = app.bike.ui.ItemViewModel
