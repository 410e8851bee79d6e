/*
 * Names SessionContract as SessionPresenterContract for code in this package.
 */
package app.platform.mobile.core.ui.session

typealias SessionPresenterContract = app.session.SessionContract
