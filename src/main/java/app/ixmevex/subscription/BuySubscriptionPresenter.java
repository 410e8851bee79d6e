/*
 * Marks the purchase presenter as an ItemCallback bound to a BuySubscriptionView; it adds no
 * members of its own.
 */
package app.ixmevex.subscription;

import app.ui.base2.ItemCallback;

public interface BuySubscriptionPresenter extends ItemCallback<BuySubscriptionView> {
}
