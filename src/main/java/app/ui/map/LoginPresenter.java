/*
 * Holds the view, context and interactor for the map screen; bind and attach must run before
 * results arrive, since showError, showVehicles and showResponse call through view and
 * loadVehicles passes context on. Results come back here because loadVehicles passes this
 * presenter as the listener.
 */
package app.ui.map;

import io.reactivex.disposables.CompositeDisposable;

import android.annotation.SuppressLint;
import android.content.Context;

import c.a.a.a.f.model.VehicleType;
import app.cache.model.VehicleResponse;
import app.model.ErrorResponse;
import app.model.Ticket;
import app.model.Vehicle;
import app.prefs.AppPreferences;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes vehicle lists, responses and errors from the interactor to the view.
 */
public final class LoginPresenter implements HeatmapView, HeatmapHolder.HeatmapListener {

    /**
     * context stays null until attach; loadVehicles passes it to the interactor unchecked.
     */
    public Context context;
    /**
     * Null when built with the no-argument constructor; loadVehicles casts it to LoginInteractor.
     */
    public HeatmapHolder interactor;
    public CompositeDisposable disposables;

    public HeatmapViewCallbacks view;

    public LoginPresenter(HeatmapHolder loginHolder) {
        if (loginHolder == null) {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }
        disposables = new CompositeDisposable();
        interactor = loginHolder;
    }

    @Override
    public void bind(HeatmapViewCallbacks iView) {
        if (iView == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        this.view = (HeatmapViewCallbacks) iView;
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.context = context;
    }

    public void showError(ErrorResponse error) {

        if (error == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
        // Loading is switched off before the details are shown, so an error never leaves the
        // loading state on.
        view.setLoading(false);
        view.showDetails(error);
    }

    public void showVehicles(ArrayList<Vehicle> response, VehicleType vehicleEnum) {

        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        if (vehicleEnum == null) {
            Intrinsics.checkNotNullParameter(null, "vehicleEnum");
            throw null;
        }
        // The list goes on as received; for non-BIKE types it is the list held by AppPreferences,
        // with any placeholder added.
        view.showItems(response, vehicleEnum);
    }

    public void showResponse(VehicleResponse response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        view.showMarker(response);
    }


    @Override
    public void clear() {
        // CompositeDisposable.clear disposes the held handles but keeps the container usable,
        // unlike dispose.
        this.disposables.clear();
    }

    /**
     * Delegates synchronously: the interactor calls showVehicles on this presenter before
     * prepareVehicles returns.
     */
    @SuppressLint("CheckResult")
    public void loadVehicles(VehicleType vehicleEnum, ArrayList<Ticket> tickets, AppPreferences appPreferenceHelper) {
        if (vehicleEnum == null) {
            Intrinsics.checkNotNullParameter(null, "vehicleEnum");
            throw null;
        }
        if (tickets == null) {
            Intrinsics.checkNotNullParameter(null, "tickets");
            throw null;
        }
        if (appPreferenceHelper == null) {
            Intrinsics.checkNotNullParameter(null, "appPreferenceHelper");
            throw null;
        }

        ((LoginInteractor) interactor).prepareVehicles(context, tickets, appPreferenceHelper, vehicleEnum, this);
    }

    /**
     * Leaves interactor null, so loadVehicles needs a presenter built with the one-argument
     * constructor.
     */
    public LoginPresenter() {
        disposables = new CompositeDisposable();
    }
}
