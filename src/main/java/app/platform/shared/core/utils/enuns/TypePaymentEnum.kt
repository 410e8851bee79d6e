/*
 * Names PaymentMethod as TypePaymentEnum for code in this package.
 */
package app.platform.shared.core.utils.enuns

typealias TypePaymentEnum = c.a.a.a.f.model.PaymentMethod
