/*
 * Lets shop.creditcard code name CreditCardApi's nested AddCardRequest type directly.
 */
package shop.creditcard

typealias AddCardRequest = CreditCardApi.AddCardRequest
