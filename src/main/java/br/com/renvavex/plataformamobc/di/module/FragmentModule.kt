package br.com.renvavex.plataformamobc.di.module

/** The map screen's module: the context the app's preferences are read with. */
typealias FragmentModule = app.di.module.PreferencesProvider
