/*
 * Receives the outcome of one credit purchase request and routes it to the presenter's view. For
 * any non-null throwable, onError reports the per-request default error, first swapping in a retry
 * text for network and parsing failures. onNext checks the response's error text, then the
 * buyCredit status, and shows the response, an error, or the session message. The listener must be
 * a BuyCreditPresenter with a bound view; any other listener fails the cast.
 */
package app.payment.login;

import android.util.Log;

import retrofit2.HttpException;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.BaseResponse;
import app.cache.model.BuyCreditResponse;
import app.login.presenter.LoginPresenter;

import java.net.SocketTimeoutException;


import org.json.JSONException;

public final class BuyCreditObserver extends DisposableObserver {
    public final BuyCreditListener $listener;
    /**
     * Box created per call by BuyCreditModel; its element must be an ErrorResponse and is the
     * fallback for every error path that has no server error.
     */
    public final ObjectRef $errorRef;

    public BuyCreditObserver(BuyCreditListener listener, ObjectRef errorRef) {
        this.$listener = listener;
        this.$errorRef = errorRef;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable expection) {
        if (expection != null) {
            Log.d("LoginModel", "Error " + expection);
            // Network and parsing failures get a retry message
            if ((expection instanceof RuntimeException) || (expection instanceof SocketTimeoutException) || (expection instanceof HttpException) || (expection instanceof IllegalStateException) || (expection instanceof JSONException) || (expection instanceof JsonSyntaxException)) {
                // Any unchecked exception, a socket timeout or an org.json error qualifies; other
                // checked exceptions, for example an UnknownHostException, keep the default text.
                // Only userMessage changes, and nothing changes when the default error has no
                // message.
                ErrorResponse errorResponse = (ErrorResponse) this.$errorRef.element;
                ApiError apiError = errorResponse.message;
                if (apiError != null) {
                    apiError.userMessage = "Por favor, tente novamente!";
                }
            }
            BuyCreditListener buyCreditListener = this.$listener;
            ErrorResponse strError = (ErrorResponse) this.$errorRef.element;
            ((BuyCreditPresenter) buyCreditListener).showError(strError);
            return;
        }
        // A null throwable is rejected through Intrinsics, which throws, so the view is never
        // called.
        Intrinsics.checkNotNullParameter(null, "expection");
        throw null;
    }

    @Override
    public void onNext(Object result) {
        BuyCreditResponse response = (BuyCreditResponse) result;
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }

        // A non-empty error text skips ixmeVex entirely and shows only the fixed "Session"
        // message.
        CharSequence responseError = response.getError();
        // A null error text counts as empty. Example: buyCredit.error with errorCode 200 and
        // isError false shows the response; errorCode 200 with isError true shows that error;
        // errorCode 500 reaches the fallback below and shows that same error.
        if (responseError == null || responseError.length() == 0) {
            BaseResponse baseResponse = response.buyCredit;
            if (baseResponse != null) {
                ErrorResponse error = baseResponse.error;
                if (error != null) {
                    ApiError message = error.message;
                    if (message != null && message.errorCode == 200) {
                        if (error.isError) {
                            ((BuyCreditPresenter) this.$listener).showError(error);
                            return;
                        }
                        // Success path: loading is cleared before the whole response goes to the
                        // view. An unbound view throws UninitializedPropertyAccessException.
                        BuyCreditPresenter presenter = (BuyCreditPresenter) this.$listener;
                        BuyCreditView buyCreditView = presenter.view;
                        if (buyCreditView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        buyCreditView.setLoading3(false);
                        BuyCreditView buyCreditView2 = presenter.view;
                        if (buyCreditView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        buyCreditView2.showResponse(response);
                        return;
                    }
                }
            }
            // For any code other than 200, ixmeVex.error is shown. If ixmeVex or its error is
            // null, the default error is shown.
            BaseResponse baseBuyCreditResponse = response.buyCredit;
            if (baseBuyCreditResponse != null) {
                ErrorResponse errorResponse = baseBuyCreditResponse.error;
                if (errorResponse != null) {
                    ((BuyCreditPresenter) this.$listener).showError(errorResponse);
                    return;
                }
            }
            ((BuyCreditPresenter) this.$listener).showError((ErrorResponse) this.$errorRef.element);
            return;
        }
        BuyCreditView buyCreditView3 = ((BuyCreditPresenter) this.$listener).view;
        if (buyCreditView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        buyCreditView3.showMessage("Session");
    }
}
