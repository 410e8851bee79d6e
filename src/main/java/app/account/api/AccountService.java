/*
 * Declares the Retrofit service that AccountRequests obtains through ServiceLocator.get. Each
 * method posts its whole map as form-encoded fields, so the action code and checksum travel
 * alongside the request data. Each returns an RxJava Observable of the decoded reply.
 */
package app.account.api;

import retrofit2.http.FieldMap;

import retrofit2.http.POST;

import retrofit2.http.FormUrlEncoded;

import io.reactivex.Observable;

import app.cache.model.LoginResponse;
import app.cache.model.NewPasswordResponse;

import java.util.Map;



/**
 * Account endpoints; every call goes to getRequest.aspx.
 */
public interface AccountService {
    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<LoginResponse> addUser(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<LoginResponse> validateEmail(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<LoginResponse> login(
            @FieldMap Map<String, String> map
    );

    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<LoginResponse> updateProfilePicture(
            @FieldMap Map<String, String> map
    );

    /**
     * The only method decoded as NewPasswordResponse; the others read the reply as a
     * LoginResponse.
     */
    @FormUrlEncoded
    @POST("getRequest.aspx")
    Observable<NewPasswordResponse> forgotPassword(
            @FieldMap Map<String, String> map
    );
}
