/*
 * Marker type for the credit-card interactor; its operations live on the implementation.
 */
package c.a.a.a.b.b.creditcard;

public interface CreditCardInteractor {
}
