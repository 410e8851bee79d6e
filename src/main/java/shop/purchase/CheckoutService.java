/*
 * Retrofit interface whose single method POSTs the given map as form-encoded fields and emits the
 * parsed ChatBotResponse.
 */
package shop.purchase;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import app.cache.model.ChatBotResponse;

import java.util.Map;



public interface CheckoutService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<ChatBotResponse> checkout(
            @FieldMap Map<String, String> params
    );
}
