/*
 * Reports the result of a user-update request to the login presenter. onNext routes the response
 * through a. onError sends the ErrorResponse the interactor supplied, after possibly setting its
 * retry text. Each path ends in one presenter callback, and the listener must be a
 * LoginPresenterImpl.
 */
package app.login.presenter;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import app.cache.model.BaseResponse;
import app.cache.model.LoginResponse;
import app.model.ApiError;
import app.model.ErrorResponse;

import java.net.SocketTimeoutException;


import org.json.JSONException;


public final class UpdateUserObserver extends DisposableObserver {
    private final LoginDialogListeners.DialogAction listener;
    /**
     * Held directly rather than in an ObjectRef, so onError always reports this same object given
     * at construction.
     */
    private final ErrorResponse error;

    public UpdateUserObserver(LoginDialogListeners.DialogAction listener, ErrorResponse error) {
        super();
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object obj) {
        a((LoginResponse) obj);
    }

    @Override
    public void onError(Throwable expection) {
        Log.d("LoginModel", "Error " + expection);
        // Network and parsing failures get a generic retry message
        if ((expection instanceof RuntimeException) || (expection instanceof SocketTimeoutException) || (expection instanceof HttpException) || (expection instanceof IllegalStateException) || (expection instanceof JSONException) || (expection instanceof JsonSyntaxException)) {
            ApiError apiError = this.error.message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginError(this.error);
    }

    /**
     * Any non-empty top-level error string turns into onLoginMessage("Session"). A null or empty
     * one leads to the error inside the login block. If that block or its error is missing, a new
     * ErrorResponse is checked instead, and its default isError picks the branch.
     */
    public void a(LoginResponse login) {
        CharSequence charSequence = login.error;
        if (charSequence == null || charSequence.length() == 0) {
            BaseResponse forgotPasswordResponse = login.login;
            ErrorResponse error = forgotPasswordResponse != null ? forgotPasswordResponse.error : null;
            if (error == null) {
                error = new ErrorResponse();
            }
            if (error.isError) {
                ((LoginPresenterImpl) this.listener).onLoginError(error);
                return;
            } else {
                ((LoginPresenterImpl) this.listener).onLoginSuccess(login);
                return;
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginMessage("Session");
    }

}
