/*
 * Names CreditCardApi's DeleteCardRequest as CardRequestBody in this package.
 */
package app.data.api.card.body

typealias CardRequestBody = shop.creditcard.CreditCardApi.DeleteCardRequest
