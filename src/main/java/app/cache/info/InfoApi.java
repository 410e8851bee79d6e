/*
 * Declares a Retrofit call that form-encodes each map entry into a POST to getRequest.aspx and
 * emits the InfoResponse through an Observable.
 */
package app.cache.info;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import app.cache.model.InfoResponse;

import java.util.Map;



public interface InfoApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<InfoResponse> requestInfo(@FieldMap Map<String, String> map);
}
