/*
 * Lets this package refer to app.bike.ui.ActionCallback as ActionCallback.
 */
package app.platform.mobile.core.utils

typealias ActionCallback = app.bike.ui.ActionCallback
