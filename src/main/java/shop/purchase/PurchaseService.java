/*
 * Retrofit interface that POSTs a caller-built map as form-encoded fields to the request endpoint
 * and emits a BuyCreditResponse.
 */
package shop.purchase;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import java.util.Map;

import app.cache.model.BuyCreditResponse;



public interface PurchaseService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<BuyCreditResponse> purchase(
            @FieldMap Map<String, String> params
    );
}
