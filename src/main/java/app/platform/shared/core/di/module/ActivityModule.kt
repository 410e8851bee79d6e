package app.platform.shared.core.di.module

/** What an activity gives the component: itself, as the preferences' context. */
typealias ActivityModule = app.di.module.PreferencesProvider
