package app.vehicle.api;

import app.cache.model.VehicleResponse;

import java.util.Map;

import x.l0.c_2;
import x.l0.l_2;

/**
 * All four calls use the same path, so the contents of the parameter map are the only thing that
 * tells the actions apart.
 */
public interface VehicleService {
    @l_2("getRequest.aspx")
    @x.l0.d
    q.b.f<VehicleResponse> deleteVehicle(@c_2 Map<String, String> params);

    @l_2("getRequest.aspx")
    @x.l0.d
    q.b.f<VehicleResponse> registerVehicle(@c_2 Map<String, String> params);

    @l_2("getRequest.aspx")
    @x.l0.d
    q.b.f<VehicleResponse> releaseOutsideAllowedArea(@c_2 Map<String, String> params);

    @l_2("getRequest.aspx")
    @x.l0.d
    q.b.f<VehicleResponse> finishJourney(@c_2 Map<String, String> params);
}
