/*
 * Declares what the active-vehicle screen must render: error details, the response, short messages
 * and the loading state.
 */
package c.a.a.a.b.b.activevehicle;

import app.model.ErrorResponse;
import app.cache.model.ActivedVehicleResponse;
import app.ui.base2.Tagged;

public interface ActivedVehicleView extends Tagged {

    void showDetails(ErrorResponse response);

    void showResponse(ActivedVehicleResponse response);

    void showMessage(String message);

    void setLoading5(boolean loading);
}
