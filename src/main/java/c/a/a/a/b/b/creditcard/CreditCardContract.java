/*
 * Declares the credit-card presenter contract bound to a CreditCardView.
 */
package c.a.a.a.b.b.creditcard;

import app.ui.base2.ItemCallback;

public interface CreditCardContract extends ItemCallback<CreditCardView> {
}
