/*
 * Receives the outcome of one debit request and routes it to DebitPresenter's view. For any
 * non-null throwable, onError reports the per-request default error, swapping in a retry text for
 * network and parsing failures. onNext checks the response's error text, then the debitUrl status,
 * and shows the response, an error, or the session message. Every reported outcome ends the view's
 * loading state, and the listener must be a DebitPresenter with a bound view.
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
import app.cache.model.DebitUrlResponse;
import app.login.presenter.LoginPresenter;

import java.net.SocketTimeoutException;


import org.json.JSONException;

public final class DebitObserver extends DisposableObserver {

    @Override
    public void onError(Throwable e) {
        if (e != null) {
            Log.d("LoginModel", "Error " + e);
            // Network and parsing failures get a retry message
            if ((e instanceof RuntimeException) || (e instanceof SocketTimeoutException) || (e instanceof HttpException)
                    || (e instanceof IllegalStateException) || (e instanceof JSONException) || (e instanceof JsonSyntaxException)) {
                // Any unchecked exception, a socket timeout or an org.json error qualifies; other
                // checked exceptions keep the default text. Nothing changes when the default error
                // has no message.
                ErrorResponse errorResponse = (ErrorResponse) errorRef.element;
                ApiError apiError = errorResponse.message;
                if (apiError != null) {
                    apiError.userMessage = "Por favor, tente novamente!";
                }
            }

            DebitListener debitListener = listener;
            ErrorResponse strError = (ErrorResponse) errorRef.element;
            ((DebitPresenter) debitListener).showError(strError);
            return;
        }
        // A null throwable is rejected through Intrinsics, which throws before the view is
        // touched.
        Intrinsics.checkNotNullParameter(null, "expection");
        throw null;
    }

    public final DebitListener listener;
    /**
     * Per-request box from DebitModel; its element must be an ErrorResponse and serves as the
     * fallback for every path that has no server error.
     */
    public final ObjectRef errorRef;

    public DebitObserver(DebitListener debitListener, ObjectRef errorHolder) {
        super();
        listener = debitListener;
        errorRef = errorHolder;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Shows the response or its error when the response carries no error text,
     * otherwise shows the session message.
     */
    @Override
    public void onNext(Object result) {
        DebitUrlResponse response = (DebitUrlResponse) result;
        if (response != null) {
            CharSequence error = response.error;
            // A null error text counts as empty. Example: debitUrl.error with errorCode 200 and
            // isError false shows the response; code 200 with isError true shows that error; code
            // 401 falls through below and shows that same error object.
            if ((error == null || error.length() == 0) ? true : false) {
                BaseResponse baseResponse = response.debitUrl;
                if (baseResponse != null) {
                    ErrorResponse errorResponse = baseResponse.error;
                    if (errorResponse != null) {
                        ApiError message = errorResponse.message;
                        if (message != null && message.errorCode == 200) {
                            if (errorResponse.isError) {
                                DebitListener debitListener = listener;
                                ((DebitPresenter) debitListener).showError(errorResponse);
                                return;
                            }
                            // Success path: loading is cleared first, then the whole
                            // DebitUrlResponse goes to the view.
                            DebitPresenter presenter = (DebitPresenter) listener;
                            DebitView debitView = presenter.view;
                            if (debitView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            debitView.setLoading(false);
                            DebitView debitView2 = presenter.view;
                            if (debitView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            debitView2.showResponse(response);
                            return;
                        }
                    }
                }
                // A code other than 200, or a missing message, shows debitUrl.error if present.
                // Otherwise the default error is shown.
                BaseResponse baseDebitUrlResponse = response.debitUrl;
                if (baseDebitUrlResponse != null) {
                    ErrorResponse errorResponse2 = baseDebitUrlResponse.error;
                    if (errorResponse2 != null) {
                        ((DebitPresenter) listener).showError(errorResponse2);
                        return;
                    }
                    ((DebitPresenter) listener).showError((ErrorResponse) errorRef.element);
                    return;
                }
                ((DebitPresenter) listener).showError((ErrorResponse) errorRef.element);
                return;
            }
            // Non-empty error text: no server error is shown; loading is cleared and the fixed
            // session message is displayed.
            DebitView debitView3 = ((DebitPresenter) listener).view;
            if (debitView3 != null) {
                debitView3.setLoading(false);
                debitView3.showMessage("Session");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // A null result is rejected through Intrinsics, which throws, so the view is never
        // reached.
        Intrinsics.checkNotNullParameter(null, "response");
        throw null;
    }
}
