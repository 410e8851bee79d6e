/*
 * Turns the result of a login request into exactly one call on the login presenter. The
 * interactor's getUser builds this observer with a preset ErrorResponse and subscribes it. onNext
 * passes the response to a, which chooses success, error or message. onError always reports the
 * preset error. The listener is cast to LoginPresenterImpl on every path, so it must be one.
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


public final class GetUserObserver extends DisposableObserver {
    private final LoginDialogListeners.DialogAction listener;
    /**
     * Fallback error shared with onError and with the paths of a that find no error inside the
     * response. onError may replace its user message before sending it.
     */
    private final ErrorResponse error;

    public GetUserObserver(LoginDialogListeners.DialogAction listener, ErrorResponse error) {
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
            // A preset error without a message object keeps its user text, but it is still passed
            // to onLoginError below.
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginError(this.error);
    }

    /**
     * A non-empty top-level error string short-circuits to onLoginMessage("Session"). Otherwise
     * success requires login.error.message.errorCode to equal 200 and isError to be false. For
     * example, errorCode 200 with isError true reports the server's error. errorCode 500 skips to
     * the fallbacks below, which still prefer the server's error over the preset one.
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
            // Here the code was not 200 or the message was null. If login or its error is null,
            // the listener gets the error passed to this observer.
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
