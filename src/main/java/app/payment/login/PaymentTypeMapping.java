/*
 * Empty final class that declares no fields, constructors or methods.
 */
package app.payment.login;

public final class PaymentTypeMapping {

}
