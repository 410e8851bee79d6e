/*
 * Retrofit interface with four calls that each POST a form-encoded field map to getRequest.aspx
 * and parse the reply as VehicleResponse; only the fields in the map tell the actions apart.
 */
package app.vehicle.api;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import app.cache.model.VehicleResponse;

import java.util.Map;


public interface VehicleService {
    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<VehicleResponse> deleteVehicle(@FieldMap Map<String, String> params);

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<VehicleResponse> registerVehicle(@FieldMap Map<String, String> params);

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<VehicleResponse> releaseOutsideAllowedArea(@FieldMap Map<String, String> params);

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<VehicleResponse> finishJourney(@FieldMap Map<String, String> params);
}
