/*
 * Handles the result of a forgot-password request for a presenter that receives it as a
 * DialogResult. The fallback error arrives in a Kotlin ObjectRef shared with the interactor that
 * created it. onError reads its element only when a failure comes, so the presenter gets whatever
 * element holds at that moment. Unlike the login observers, a clean response only turns the
 * loading indicator off and passes no response to the view.
 */
package app.login.presenter;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import app.cache.model.BaseResponse;
import app.cache.model.NewPasswordResponse;
import app.model.ApiError;
import app.model.ErrorResponse;

import java.net.SocketTimeoutException;


import org.json.JSONException;

import kotlin.jvm.internal.Ref.ObjectRef;


public final class ForgotPasswordObserver extends DisposableObserver {
    private final LoginDialogListeners.DialogResult listener;
    private final ObjectRef<ErrorResponse> ref;

    public ForgotPasswordObserver(LoginDialogListeners.DialogResult listener, ObjectRef<ErrorResponse> objectRef) {
        super();
        this.listener = listener;
        this.ref = objectRef;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object obj) {
        a((NewPasswordResponse) obj);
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
     * A null or empty top-level error string means the body is examined. Any other value sends
     * "Session" to the presenter instead.
     */
    public void a(NewPasswordResponse login) {
        CharSequence charSequence = login.error;
        if (charSequence == null || charSequence.length() == 0) {
            BaseResponse forgotPasswordResponse = login.newPassword;
            // When the newPassword block or its error is missing, a new ErrorResponse is used
            // instead. The isError check never meets null, and the outcome rests on the default
            // isError of a new ErrorResponse.
            ErrorResponse error = forgotPasswordResponse != null ? forgotPasswordResponse.error : null;
            if (error == null) {
                error = new ErrorResponse();
            }
            if (error.isError) {
                ((LoginPresenterImpl) this.listener).onLoginError(error);
                return;
            } else {
                ((LoginPresenterImpl) this.listener).view.setLoading2(false);
                return;
            }
        }
        ((LoginPresenterImpl) this.listener).onLoginMessage("Session");
    }

}
