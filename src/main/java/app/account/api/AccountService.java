package app.account.api;

import app.cache.model.LoginResponse;
import app.cache.model.NewPasswordResponse;

import java.util.Map;

import q.b.f;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

/**
 * Account endpoints; every call goes to getRequest.aspx.
 */
public interface AccountService {
    /**
     * All five methods share one path and one map parameter, so only the map's contents tell one
     * call from another. Keep the checksum entry inside the map.
     */
    @d
    @l_2("getRequest.aspx")
    f<LoginResponse> addUser(
            @c_2 Map<String, String> map
    );

    @d
    @l_2("getRequest.aspx")
    f<LoginResponse> validateEmail(
            @c_2 Map<String, String> map
    );

    @d
    @l_2("getRequest.aspx")
    f<LoginResponse> login(
            @c_2 Map<String, String> map
    );

    @d
    @l_2("getRequest.aspx")
    f<LoginResponse> updateProfilePicture(
            @c_2 Map<String, String> map
    );

    @d
    @l_2("getRequest.aspx")
    f<NewPasswordResponse> forgotPassword(
            @c_2 Map<String, String> map
    );
}
