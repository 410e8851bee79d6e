/*
 * Declares a Retrofit call that form-encodes each map entry into a POST to getRequest.aspx and
 * emits the HistoryResponse through an Observable.
 */
package app.cache.history;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import app.cache.model.HistoryResponse;

import java.util.Map;



public interface HistoryApi {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<HistoryResponse> requestHistory(@FieldMap Map<String, String> map);
}
