/*
 * Names the session presenter and view from app.session here.
 */
package app.platform.shared.core.ui.session

typealias SessionPresenter = app.session.SessionPresenter

typealias SessionView = app.session.SessionView
