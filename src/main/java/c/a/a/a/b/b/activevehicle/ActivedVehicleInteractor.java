/*
 * Declares the operation that loads the active vehicle and returns a Disposable, so callers can
 * cancel the request.
 */
package c.a.a.a.b.b.activevehicle;

import android.content.Context;

import api.vehicle.VehicleApi;

import io.reactivex.disposables.Disposable;

public interface ActivedVehicleInteractor {

    Disposable loadActivedVehicle(Context context, VehicleApi.VehicleRequest activedVehicle, ActivedVehicleListener listener);

    /**
     * Empty listener type: the presenter implements it, and the observer casts it back to
     * ActivedVehiclePresenter.
     */
    interface ActivedVehicleListener {
    }
}
