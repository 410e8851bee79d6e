/*
 * Callbacks used by the debit presenter and observer: error, DebitUrlResponse, plain message,
 * loading flag.
 */
package app.payment.login;

import app.model.ErrorResponse;
import app.cache.model.DebitUrlResponse;
import app.ui.base2.Tagged;

public interface DebitView extends Tagged {

    void showError(ErrorResponse error);

    void showResponse(DebitUrlResponse dedito);

    void showMessage(String warning);

    void setLoading(boolean loading);
}
