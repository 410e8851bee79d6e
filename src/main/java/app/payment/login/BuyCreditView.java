/*
 * View callbacks driven by the buy-credit presenter and observer: error, message, loading flag,
 * response.
 */
package app.payment.login;

import app.model.ErrorResponse;
import app.cache.model.BuyCreditResponse;
import app.ui.base2.Tagged;

public interface BuyCreditView extends Tagged {

    void showError(ErrorResponse errorResponse);

    void showMessage(String errorResponse);

    void setLoading3(boolean state);

    void showResponse(BuyCreditResponse dedito);
}
