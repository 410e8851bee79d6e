/*
 * Gives ItemViewModel the second name SharedViewModel in this package.
 */
package app.bike.ui

typealias SharedViewModel = ItemViewModel
