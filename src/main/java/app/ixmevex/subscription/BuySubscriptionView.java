/*
 * Callbacks the purchase presenter drives: a loading flag, an error, a completed purchase, and a
 * plain message such as the "Session" marker sent on session loss.
 */
package app.ixmevex.subscription;

import app.cache.model.BuySubscriptionResponse;
import app.model.ErrorResponse;
import app.ui.base2.Tagged;

public interface BuySubscriptionView extends Tagged {
    void setLoading(boolean z);

    void showError(ErrorResponse strError);

    void showSubscription(BuySubscriptionResponse buySubscriptionResponse);

    void showMessage(String message);
}
