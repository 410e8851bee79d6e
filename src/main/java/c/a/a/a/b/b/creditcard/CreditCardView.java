/*
 * Declares what the credit-card screen renders: errors, the card response, short messages and a
 * loading indicator.
 */
package c.a.a.a.b.b.creditcard;

import app.model.ErrorResponse;
import app.cache.model.CreditCardResponse;
import app.ui.base2.Tagged;

public interface CreditCardView extends Tagged {

    void showError(ErrorResponse response);

    void showCardResponse(CreditCardResponse response);

    void showMessage(String string);

    void setLoading(boolean show);
}
