/*
 * Reports the outcome of an SMS token validation to the login presenter. The interactor's
 * validateToken builds it with a fallback error inside a Kotlin ObjectRef. onError reads that
 * element only when a failure arrives, then passes it to onLoginError. onNext routes the response
 * through a. Every callback casts the listener to LoginPresenterImpl.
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

import kotlin.jvm.internal.Ref.ObjectRef;


public final class ValidateTokenObserver extends DisposableObserver {
    private final LoginDialogListeners.DialogAction listener;
    private final ObjectRef<ErrorResponse> ref;

    public ValidateTokenObserver(LoginDialogListeners.DialogAction listener, ObjectRef<ErrorResponse> objectRef) {
        super();
        this.listener = listener;
        this.ref = objectRef;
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
            // The ObjectRef's element is read at failure time, so the object that receives the
            // retry text is whatever the ref holds then.
            ApiError apiError = ((ErrorResponse) this.ref.element).message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginError(this.ref.element);
    }

    /**
     * A non-empty top-level error string yields onLoginMessage("Session") and skips the body.
     * Otherwise the login block's error decides the branch. A missing block or error becomes a new
     * ErrorResponse, so the result then depends on that object's default isError.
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
