/*
 * Callbacks the parking presenter drives: loading state, a successful activation, error details
 * and a plain message.
 */
package app.parking.activation;

import app.cache.model.ActivateParkingResponse;
import app.model.ErrorResponse;
import app.ui.base2.Tagged;

public interface ParkingView extends Tagged {

    void setLoading(boolean z);

    void showActivation(ActivateParkingResponse activateParkingResponse);

    void showDetails(ErrorResponse errorResponse);

    void showMessage(String str);
}
