/*
 * Declares the calls a heatmap screen receives: loading toggle, error details, a typed vehicle
 * list, one vehicle marker, and a message; it also inherits Tagged.
 */
package app.ui.map;

import app.cache.model.VehicleResponse;
import c.a.a.a.f.model.VehicleType;
import app.model.ErrorResponse;
import app.model.Vehicle;
import app.ui.base2.Tagged;

import java.util.ArrayList;

public interface HeatmapViewCallbacks extends Tagged {

    void setLoading(boolean z);

    void showDetails(ErrorResponse errorResponse);

    void showItems(ArrayList<Vehicle> arrayList, VehicleType vehicleType);

    void showMarker(VehicleResponse vehicle);

    void showMessage(String str);
}
