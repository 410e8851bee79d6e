/*
 * Handles the active-vehicle response stream and sends each outcome to the
 * ActivedVehiclePresenter. A non-empty top-level error string leads to the session message.
 * Otherwise the nested vehicle error decides between showing that error and showing the whole
 * response. A stream failure reports the default error shared through ref, after a retry message
 * is put in for network and parsing exceptions. The listener must be an ActivedVehiclePresenter
 * with a bound view, or the casts and view checks throw.
 */
package c.a.a.a.b.b.activevehicle;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.util.Log;

import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.ActivedVehicleResponse;
import app.cache.model.BaseResponse;

import java.net.SocketTimeoutException;


import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;


public final class ActivedVehicleObserver extends DisposableObserver {
    public final ActivedVehicleInteractor.ActivedVehicleListener listener;
    /**
     * Holds the default ErrorResponse that the interactor creates; onError reports it.
     */
    public final ObjectRef ref;

    @Override
    public void onNext(Object response) {
        ActivedVehicleResponse activedVehicleResponse = (ActivedVehicleResponse) response;
        if (activedVehicleResponse == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        CharSequence error = activedVehicleResponse.error;
        // An empty or missing top-level error means the call itself succeeded; any other text
        // shows the fixed Session message instead of its own content.
        if (error == null || error.length() == 0) {
            ErrorResponse error2;
            BaseResponse vehicleResponse = activedVehicleResponse.getActivedVehicle();

            // With no vehicle or no nested error, a fresh ErrorResponse stands in, so the isError
            // check below never sees null.
            if (vehicleResponse == null || (error2 = vehicleResponse.error) == null) {
                error2 = new ErrorResponse();
            }

            if (error2.isError) {
                ((ActivedVehiclePresenter) listener).showError(error2);
            } else {
                // On success, loading is turned off before the full response goes to the view.
                ActivedVehiclePresenter presenter = (ActivedVehiclePresenter) this.listener;
                ActivedVehicleView view = presenter.view;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                view.setLoading5(false);

                ActivedVehicleView view2 = presenter.view;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                view2.showResponse(activedVehicleResponse);
            }
        } else {
            ActivedVehicleView view = ((ActivedVehiclePresenter) listener).view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            view.showMessage("Session");
        }
    }

    @Override
    public void onError(Throwable expection) {
        if (expection == null) {
            Intrinsics.checkNotNullParameter(null, "expection");
            throw null;
        }
        ActivedVehicleContract.TAG.getTag();
        Log.d("ActivedVehicleModel", "Error " + expection);
        // network or parsing failures get a generic retry message
        if (expection instanceof RuntimeException || expection instanceof SocketTimeoutException || expection instanceof HttpException
                || expection instanceof IllegalStateException || expection instanceof JSONException || expection instanceof JsonSyntaxException) {
            // The retry text is written into the shared default error, so the presenter shows it;
            // when the default has no message, nothing is changed.
            ApiError apiError = ((ErrorResponse) ref.element).message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }
        ((ActivedVehiclePresenter) this.listener).showError((ErrorResponse) this.ref.element);
    }

    @Override
    public void onComplete() {
    }

    public ActivedVehicleObserver(ActivedVehicleInteractor.ActivedVehicleListener listener, ObjectRef ref) {
        super();
        this.listener = listener;
        this.ref = ref;
    }
}
