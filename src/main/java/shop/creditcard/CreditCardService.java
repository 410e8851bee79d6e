/*
 * Retrofit interface for card operations. Both methods POST the given map as form-encoded fields
 * to the same endpoint and emit the parsed CreditCardResponse as an Observable.
 */
package shop.creditcard;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import java.util.Map;

import app.cache.model.CreditCardResponse;



/**
 *
 * Service class for all operations with {@link CreditCardApi}
 */
public interface CreditCardService {

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<CreditCardResponse> addCard(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<CreditCardResponse> deleteCard(
            @FieldMap Map<String, String> params
    );
}
