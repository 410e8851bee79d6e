/*
 * Starts parking activation or deactivation and reports each outcome to an ActionCallback; every
 * call returns a Disposable that cancels it.
 */
package app.parking.activation;

import android.content.Context;

import api.parking.ParkingApi;
import c.a.a.a.f.callbacks.ActionCallback;

import io.reactivex.disposables.Disposable;

/**
 * Interactor for parking activation and deactivation.
 */
public interface ParkingInteractor {

    Disposable activateParking(Context context, ParkingApi.ActivateParkingRequest request, ActionCallback listener);

    /**
     * Deactivation reports through the same three callback methods as activation.
     */
    Disposable deactivateParking(Context context, ParkingApi.DeactivateParkingRequest request, ActionCallback listener);
}
