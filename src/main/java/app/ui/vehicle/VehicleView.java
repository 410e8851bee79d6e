package app.ui.vehicle;

import app.model.ErrorResponse;
import app.cache.model.VehicleResponse;
import app.ui.base2.Tagged;

/**
 * View that shows the results of the vehicle requests.
 */
public interface VehicleView extends Tagged {
    void showVehicleResponse(VehicleResponse vehicleResponse);
    void showErrorMessage(ErrorResponse strError);
    void showMessage(String message);
    /**
     * The presenter sets this true per request and false in showError and showResponse, but not
     * showSessionError.
     */
    void setLoading(boolean progressFlag);
}
