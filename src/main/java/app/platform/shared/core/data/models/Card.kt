package app.platform.shared.core.data.models

/** A screen's texts from the stored screen languages. */
typealias Card = app.model.Info
