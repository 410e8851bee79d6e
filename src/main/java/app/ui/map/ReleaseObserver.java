/*
 * Turns the release-outside-area response stream into presenter calls. Unlike LoginObserver it
 * holds the default error directly, reports a non-empty top-level error string as a "Session"
 * message, and falls back to the default error instead of throwing when no nested error exists.
 * onComplete does nothing, so no progress dialog is closed here.
 */
package app.ui.map;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import app.cache.model.BaseResponse;
import app.cache.model.VehicleResponse;
import app.model.ApiError;
import app.model.ErrorResponse;
import app.ui.common.ProgressHolder;

import java.net.SocketTimeoutException;


import org.json.JSONException;

import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;


/**
 * Observes the result of Release Vehicle API operations.
 */

public final class ReleaseObserver extends DisposableObserver {
    /**
     * Cast to LoginPresenter at every use; its view field is read directly for the session
     * message.
     */
    public final HeatmapHolder.HeatmapListener listener;
    public final ErrorResponse errorResponse;

    @Override
    public void onError(Throwable expection) {
        if (expection == null) {
            Intrinsics.checkNotNullParameter(null, "expection");
            throw null;
        }
        Log.d("LoginModel", "Error " + expection);
        // Same split as LoginObserver: unchecked exceptions, socket timeouts and org.json errors
        // get the retry prompt on the default error before it is shown.
        if (((((expection instanceof RuntimeException) || (expection instanceof SocketTimeoutException)) || (expection instanceof HttpException)) || (expection instanceof IllegalStateException)) || (expection instanceof JSONException) || (expection instanceof JsonSyntaxException)) {
            ApiError apiError = errorResponse.message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }

        ((LoginPresenter) listener).showError(errorResponse);
    }

    @Override
    public void onNext(Object obj) {
        VehicleResponse response = (VehicleResponse) obj;
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        // A non-empty error string goes to view.showMessage directly, skipping showError, so
        // loading is not switched off on that path.
        CharSequence message = response.error;
        // With an empty top-level error string, a nested error whose message has code 200 decides
        // the outcome: isError true shows that error, false shows the response. Example: code 500
        // with a nested error skips to the fallback below and shows that nested error.
        if (message == null || message.length() == 0) {
            BaseResponse vehicleResponse = response.vehicleResponse;
            if (vehicleResponse != null) {
                ErrorResponse error = vehicleResponse.error;
                if (error != null) {
                    ApiError apiError = error.message;
                    if (apiError != null && apiError.errorCode == 200) {
                        if (error.isError) {
                            ((LoginPresenter) listener).showError(error);
                            return;
                        } else {
                            ((LoginPresenter) listener).showResponse(response);
                            return;
                        }
                    }
                }
            }
            // Reached when any link is null or the code is not 200. The nested error is shown if
            // present; otherwise the default error.
            BaseResponse vehicleResponse2 = response.vehicleResponse;
            if (vehicleResponse2 != null) {
                ErrorResponse errorResponse = vehicleResponse2.error;
                if (errorResponse != null) {
                    ((LoginPresenter) listener).showError(errorResponse);
                    return;
                }
            }
            ((LoginPresenter) listener).showError(this.errorResponse);
        } else {
            ((LoginPresenter) listener).view.showMessage("Session");
        }
    }

    /**
     * Nothing to do on completion; results are fully handled in onNext and onError.
     */
    @Override
    public void onComplete() {
    }

    public ReleaseObserver(HeatmapHolder.HeatmapListener listener, ErrorResponse errorResponse) {
        this.listener = listener;
        this.errorResponse = errorResponse;
    }
}
