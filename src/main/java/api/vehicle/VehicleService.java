package api.vehicle;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import java.util.Map;


import app.cache.model.ActivedVehicleResponse;


/**
 * Shares its path with the other services. The action code in params selects the operation.
 */
public interface VehicleService {

    /**
     * Retrieves a vehicle
     * @param params form fields
     * @return ActivedVehicle response
     */
    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<ActivedVehicleResponse> getVehicle(@FieldMap Map<String,String> params);


}
