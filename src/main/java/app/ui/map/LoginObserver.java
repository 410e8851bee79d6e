/*
 * Turns the finish-journey response stream into presenter calls: a clean, successful response goes
 * to showResponse and everything else to showError. The default ErrorResponse arrives through an
 * ObjectRef shared with LoginInteractor.fetchVehicle; onError may overwrite its user message
 * before showing it, and onNext shows it when the response carries a top-level error string.
 * onComplete closes the shared progress dialog when one is set.
 */
package app.ui.map;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.util.Log;

import app.cache.model.BaseResponse;
import app.cache.model.VehicleResponse;
import app.model.ApiError;
import app.model.ErrorResponse;
import app.ui.common.ProgressHolder;

import java.net.SocketTimeoutException;


import org.json.JSONException;

import io.reactivex.observers.DisposableObserver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;


/**
 * Observes the result of Vehicle API operations.
 */

public final class LoginObserver extends DisposableObserver {

    /**
     * Cast to LoginPresenter at every use, so only a LoginPresenter works as the listener.
     */
    public final HeatmapHolder.HeatmapListener listener;
    public final ObjectRef<ErrorResponse> response;

    @Override
    public void onError(Throwable expection) {
        if (expection == null) {
            Intrinsics.checkNotNullParameter(null, "expection");
            throw null;
        }
        Log.d("LoginModel", "Error " + expection);
        // Every unchecked exception, plus socket timeouts and org.json errors, gets the retry
        // prompt; other checked exceptions keep the default text. Both cases still reach
        // showError.
        if (((((expection instanceof RuntimeException) || (expection instanceof SocketTimeoutException)) || (expection instanceof HttpException)) || (expection instanceof IllegalStateException)) || (expection instanceof JSONException) || (expection instanceof JsonSyntaxException)) {
            ApiError apiError = response.element.message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((LoginPresenter) listener).showError(this.response.element);
    }

    @Override
    public void onNext(Object obj) {
        VehicleResponse vehicleResponse = (VehicleResponse) obj;
        if (vehicleResponse == null) {
            Intrinsics.checkNotNullParameter(null, "vehicleResponse");
            throw null;
        }
        CharSequence message = vehicleResponse.error;
        // Only an empty top-level error string leads on; then the response is shown only when the
        // nested error exists with isError false and a message with code 200 and action false.
        // Example: code 200 with action true falls through and shows the nested error instead.
        if (message == null || message.length() == 0) {
            BaseResponse vehicleResponse2 = vehicleResponse.vehicleResponse;
            ErrorResponse errorResponse;
            if (!(vehicleResponse2 != null && (errorResponse = vehicleResponse2.error) != null && errorResponse.isError)) {
                BaseResponse vehicleResponse3 = vehicleResponse.vehicleResponse;
                ErrorResponse errorResponse2;
                ApiError apiError;
                if (!(vehicleResponse3 == null || (errorResponse2 = vehicleResponse3.error) == null || (apiError = errorResponse2.message) == null || apiError.errorCode != 200)) {
                    if (!apiError.action) {
                        ((LoginPresenter) listener).showResponse(vehicleResponse);
                        return;
                    }
                }
            }
            HeatmapHolder.HeatmapListener heatmapListener = listener;
            BaseResponse vehicleResponse4 = vehicleResponse.vehicleResponse;
            ErrorResponse error = vehicleResponse4 != null ? vehicleResponse4.error : null;
            if (error != null) {
                ((LoginPresenter) heatmapListener).showError(error);
                return;
            }
            // No nested error on this path: throwNpe throws a NullPointerException instead of
            // showing anything.
            Intrinsics.throwNpe();
            throw null;
        }
        ((LoginPresenter) listener).showError(response.element);
    }

    @Override
    public void onComplete() {
        // No screen on the map's paths shows this dialog, so it may never have been set.
        if (ProgressHolder.progress != null)
            ProgressHolder.progress.dismiss();
        Log.d("LoginModel", "Completed");
    }

    public LoginObserver(HeatmapHolder.HeatmapListener listener, ObjectRef<ErrorResponse> response) {
        this.listener = listener;
        this.response = response;
    }


}
