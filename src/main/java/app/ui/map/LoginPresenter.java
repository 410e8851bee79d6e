package app.ui.map;

import android.annotation.SuppressLint;
import android.content.Context;

import c.a.a.a.f.model.VehicleType;
import app.cache.model.VehicleResponse;
import app.model.ErrorResponse;
import app.model.Ticket;
import app.model.Vehicle;
import app.prefs.AppPreferences;

import java.util.ArrayList;

import r.q.c.h;

/**
 * Passes vehicle lists, responses and errors from the interactor to the view.
 */
public final class LoginPresenter implements HeatmapView, HeatmapHolder.HeatmapListener {

    public Context context;
    public HeatmapHolder interactor;
    public q.b.l.a disposables;

    public HeatmapViewCallbacks view;

    /**
     * The interactor must be a LoginInteractor, because loadVehicles casts it.
     */
    public LoginPresenter(HeatmapHolder loginHolder) {
        if (loginHolder == null) {
            h.a("interactor");
            throw null;
        }
        disposables = new q.b.l.a();
        interactor = loginHolder;
    }

    @Override
    public void attachView(Object iView) {
        if (iView == null) {
            h.a("view");
            throw null;
        }
        // Must be a HeatmapViewCallbacks; any other type fails with ClassCastException.
        this.view = (HeatmapViewCallbacks) iView;
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            h.a("context");
            throw null;
        }
        this.context = context;
    }

    /**
     * The view must be attached first, or this throws NullPointerException. Loading is turned off
     * before the details are shown.
     */
    public void showError(ErrorResponse error) {

        if (error == null) {
            h.a("strError");
            throw null;
        }
        view.setLoading(false);
        view.showDetails(error);
    }

    public void showVehicles(ArrayList<Vehicle> response, VehicleType vehicleEnum) {

        if (response == null) {
            h.a("response");
            throw null;
        }
        if (vehicleEnum == null) {
            h.a("vehicleEnum");
            throw null;
        }
        view.showItems(response, vehicleEnum);
    }

    public void showResponse(VehicleResponse response) {
        if (response == null) {
            h.a("response");
            throw null;
        }
        view.showMarker(response);
    }


    @Override
    public void clear() {
        this.disposables.b();
    }

    @SuppressLint("CheckResult")
    public void loadVehicles(VehicleType vehicleEnum, ArrayList<Ticket> tickets, AppPreferences appPreferenceHelper) {
        if (vehicleEnum == null) {
            h.a("vehicleEnum");
            throw null;
        }
        if (tickets == null) {
            h.a("tickets");
            throw null;
        }
        if (appPreferenceHelper == null) {
            h.a("appPreferenceHelper");
            throw null;
        }

        ((LoginInteractor) interactor).prepareVehicles(context, tickets, appPreferenceHelper, vehicleEnum, this);
    }

    /**
     * Leaves interactor null, so loadVehicles fails with NullPointerException until one is set.
     */
    public LoginPresenter() {
        disposables = new q.b.l.a();
    }
}
