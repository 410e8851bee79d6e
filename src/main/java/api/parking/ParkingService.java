/*
 * Declares two form-encoded POSTs to the same getRequest.aspx path, both typed to
 * ActivateParkingResponse; only the fields in params tell activation from deactivation.
 */
package api.parking;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import java.util.Map;


import app.cache.model.ActivateParkingResponse;


public interface ParkingService {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<ActivateParkingResponse> activateParking(@FieldMap Map<String,String> params);

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<ActivateParkingResponse> deactivateParking(@FieldMap Map<String,String> params);

}
