/*
 * Retrofit interface whose two calls both POST a form-encoded field map to the same endpoint, so
 * only the fields tell the server which action is meant.
 */
package app.bike.api;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import app.cache.model.ReleaseDetailsResponse;
import app.cache.model.ReleaseResponse;

import java.util.Map;


public interface BikeService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<ReleaseDetailsResponse> removeBike(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<ReleaseResponse> openGprs(@FieldMap Map<String, String> params);
}
