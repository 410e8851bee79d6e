/*
 * Declares the form-encoded POST to getRequest.aspx for the CODE_OLDMAN call, sending each params
 * entry as a field.
 */
package api.account;

import io.reactivex.Observable;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import java.util.Map;

import app.cache.model.BuyCreditResponse;


public interface OldmanCodeService {

    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<BuyCreditResponse> requestOldmanCode(@FieldMap Map<String, String> params);

}
