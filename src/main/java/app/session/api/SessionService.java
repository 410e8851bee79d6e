/*
 * Retrofit interface that posts appId, imei and token as form fields to startSession.aspx and
 * emits the reply as a string map.
 */
package app.session.api;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import retrofit2.http.Field;

import retrofit2.http.POST;

import java.util.HashMap;


public interface SessionService {
    @FormUrlEncoded
    @POST("startSession.aspx")
    Observable<HashMap<String, String>> startSession(@Field("appId") String appId, @Field("imei") String imei, @Field("token") String token);
}
