/*
 * Lets shop.purchase code name Purchase's nested PurchaseRequest type directly.
 */
package shop.purchase

typealias PurchaseRequest = Purchase.PurchaseRequest
