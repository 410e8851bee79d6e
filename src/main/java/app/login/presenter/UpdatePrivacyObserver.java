/*
 * Maps the result of a profile-picture update onto the presenter's success, error or message
 * callback. LoginPresenterImpl.login starts that update through updatePrivacy. The fallback error
 * sits in an ObjectRef whose element is read only when onError runs. Every callback casts the
 * listener to LoginPresenterImpl.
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


public final class UpdatePrivacyObserver extends DisposableObserver {
    private final LoginDialogListeners.DialogAction listener;
    private final ObjectRef<ErrorResponse> ref;

    public UpdatePrivacyObserver(LoginDialogListeners.DialogAction listener, ObjectRef<ErrorResponse> objectRef) {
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
            ApiError apiError = ((ErrorResponse) this.ref.element).message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginError(this.ref.element);
    }

    /**
     * A non-empty top-level error string sends "Session" to the presenter. Otherwise the error
     * inside the login block decides the outcome. When login or its error is null, a new
     * ErrorResponse is used instead, so success then rests on that object's default isError.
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
