package api.account;

import retrofit2.http.FieldMap;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import retrofit2.http.POST;

import java.util.Map;

import app.cache.model.BuySubscriptionResponse;


public interface SubscriptionService {

    /**
     * Same path as the other services; only the action code differs.
     */
    @POST("getRequest.aspx")
    @FormUrlEncoded
    Observable<BuySubscriptionResponse> buySubscription(@FieldMap Map<String, String> params);

}
