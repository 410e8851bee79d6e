/*
 * Names CreditCardContract as CreditCardPresenterContract for code in this package.
 */
package app.platform.mobile.core.ui.screens.creditcard

typealias CreditCardPresenterContract = c.a.a.a.b.b.creditcard.CreditCardContract
