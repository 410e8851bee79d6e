package api.vehicle;

import java.util.Map;

import q.b.f;

import app.cache.model.ActivedVehicleResponse;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

/**
 * Shares its path with the other services. The action code in params selects the operation.
 */
public interface VehicleService {

    /**
     * Retrieves a vehicle
     * @param params form fields
     * @return ActivedVehicle response
     */
    @l_2("getRequest.aspx")
    @d
    f<ActivedVehicleResponse> getVehicle(@c_2 Map<String,String> params);


}
