/*
 * Declares the Retrofit form-encoded POST to getRequest.aspx that sends every params entry as a
 * field and yields DebitUrlResponse.
 */
package api.account;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import app.cache.model.DebitUrlResponse;

import java.util.Map;


public interface DeditoService {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<DebitUrlResponse> requestDedito(@FieldMap Map<String, String> params);

}
