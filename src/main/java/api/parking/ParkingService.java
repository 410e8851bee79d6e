package api.parking;

import java.util.Map;

import q.b.f;

import app.cache.model.ActivateParkingResponse;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface ParkingService {

    /**
     * Both methods use the same path. Only the action code inside params tells the two requests
     * apart.
     */
    @l_2("getRequest.aspx")
    @d
    f<ActivateParkingResponse> activateParking(@c_2 Map<String,String> params);

    @l_2("getRequest.aspx")
    @d
    f<ActivateParkingResponse> deactivateParking(@c_2 Map<String,String> params);

}
