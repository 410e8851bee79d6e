/*
 * Holds a view, a context and a VehicleInteractor. It starts register and delete requests through
 * the interactor and, as the Listener, receives their results and forwards them to the view. bind
 * and attach must run before registerCard or deleteVehicle, because those methods read view and
 * context directly. Each request's Disposable goes into one CompositeDisposable, which clear
 * empties.
 */
package app.ui.vehicle;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import app.model.ErrorResponse;
import app.cache.model.VehicleResponse;
import app.vehicle.api.VehicleApi.DeleteVehicleRequest;
import app.vehicle.api.VehicleApi.RegisterVehicleRequest;

import kotlin.jvm.internal.Intrinsics;

/**
 * Presenter that registers and deletes vehicles and passes the results to the view.
 */
public final class VehiclePresenterImpl implements VehiclePresenter, VehicleInteractor.Listener {

    public VehicleInteractor vehicleInteractor;
    public VehicleView view;
    /**
     * Holds every request started below; clear passes to disposables.clear().
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Context context;

    public VehiclePresenterImpl(VehicleInteractor vehicleInteractor) {
        if (vehicleInteractor == null) {
            Intrinsics.checkNotNullParameter(null, "vehicleInteractor");
            throw null;
        }

        this.vehicleInteractor = vehicleInteractor;
    }

    @Override
    public void bind(VehicleView view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        this.view = view;
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        this.context = context;

    }

    public void registerCard(RegisterVehicleRequest creditCard) {
        if (creditCard == null) {
            Intrinsics.checkNotNullParameter(null, "creditCard");
            throw null;
        }

        view.setLoading(true);
        // The interactor must be a VehicleInteractorImpl, or the cast throws ClassCastException;
        // passing this as listener routes results back to showError, showResponse or
        // showSessionError.
        disposables.add(((VehicleInteractorImpl) vehicleInteractor).registerCard(context, creditCard, this));
    }

    public void deleteVehicle(DeleteVehicleRequest deleteVehicleRequest) {
        if (deleteVehicleRequest == null) {
            Intrinsics.checkNotNullParameter(null, "deleteVehicleRequest");
            throw null;
        }

        view.setLoading(true);
        disposables.add(((VehicleInteractorImpl) vehicleInteractor).deleteVehicle(context, deleteVehicleRequest, this));

    }

    public void showError(ErrorResponse strError) {
        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
        // Errors and responses both end the loading state before the view shows them.
        this.view.setLoading(false);
        this.view.showErrorMessage(strError);
    }

    public void showSessionError(String throwable) {
        if (throwable == null) {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
        // Only the message is shown; the loading flag is not changed here.
        this.view.showMessage(throwable);
    }

    public void showResponse(VehicleResponse vehicleResponse) {
        if (vehicleResponse == null) {
            Intrinsics.checkNotNullParameter(null, "vehicleResponse");
            throw null;
        }
        this.view.setLoading(false);
        this.view.showVehicleResponse(vehicleResponse);
    }

    /**
     * This constructor leaves vehicleInteractor null, so the public field must be set before any
     * request is started.
     */
    public VehiclePresenterImpl() {
    }

    @Override
    public void clear() {
        // clear disposes every held request but keeps the container usable for new ones, unlike
        // dispose.
        disposables.clear();
    }
}
