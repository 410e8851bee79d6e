/*
 * Turns the result of an add-user request into exactly one call on the login presenter. The
 * interactor builds this observer with a preset ErrorResponse and subscribes it. onNext hands the
 * response to a, which picks success, error or message. onError reports the preset error instead.
 * Every callback casts the listener to LoginPresenterImpl, so any other listener type throws
 * ClassCastException. onComplete does nothing.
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


public final class AddUserObserver extends DisposableObserver {
    private final LoginDialogListeners.DialogAction listener;
    /**
     * Fallback error made by the interactor. It goes to the presenter from onError, and from a
     * when the response carries no usable error. onError may overwrite its user message first.
     */
    private final ErrorResponse error;

    public AddUserObserver(LoginDialogListeners.DialogAction listener, ErrorResponse error) {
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
            // If the preset error has no message object, the user text stays unset, but the error
            // is still reported below.
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginError(this.error);
    }

    /**
     * A non-empty top-level error string wins over everything else and yields
     * onLoginMessage("Session"). Success needs login.error.message with errorCode 200 and isError
     * false. For example, code 200 with isError true sends the server's error to onLoginError.
     * Code 401 falls through to the checks below, which also report the server's error when one
     * exists.
     */
    public void a(LoginResponse response) {
        CharSequence charSequence = response.error;
        if (charSequence == null || charSequence.length() == 0) {
            BaseResponse baseResponse = response.login;
            if (baseResponse != null) {
                ErrorResponse errorResponse = baseResponse.error;
                if (errorResponse != null) {
                    ApiError apiMessage = errorResponse.message;
                    if (apiMessage != null && apiMessage.errorCode == 200) {
                        if (errorResponse.isError) {
                            ((LoginPresenterImpl) this.listener).onLoginError(errorResponse);
                            return;
                        } else {
                            ((LoginPresenterImpl) this.listener).onLoginSuccess(response);
                            return;
                        }
                    }
                }
            }
            // Reached when the code was not 200 or the message was missing. With no login block,
            // or no error inside it, the listener gets the error passed to this observer.
            BaseResponse baseResponse3 = response.login;
            if (baseResponse3 != null) {
                ErrorResponse errorResponse = baseResponse3.error;
                if (errorResponse != null) {
                    ((LoginPresenterImpl) this.listener).onLoginError(errorResponse);
                    return;
                }
                ((LoginPresenterImpl) this.listener).onLoginError(this.error);
                return;
            }
            ((LoginPresenterImpl) this.listener).onLoginError(this.error);
            return;
        }
        ((LoginPresenterImpl) this.listener).onLoginMessage("Session");
    }

}
