/*
 * Starts the active-vehicle request. It checks its arguments, prepares a default error message,
 * subscribes an ActivedVehicleObserver and returns that observer as the request's Disposable.
 */
package c.a.a.a.b.b.activevehicle;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import api.vehicle.VehicleApi;
import app.bike.ui.DialogMessageFactory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class ActivedVehicleInteractorImpl implements ActivedVehicleInteractor {

    @Override
    public Disposable loadActivedVehicle(Context context, VehicleApi.VehicleRequest activedVehicle,
                                       ActivedVehicleListener listener) {
        // Each null argument fails at once with an exception naming the parameter, before any
        // request starts.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (activedVehicle == null) {
            Intrinsics.checkNotNullParameter(null, "activedVehicle");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        // The default error lives in a shared ObjectRef, so the observer can adjust it and report
        // it when the request fails.
        ObjectRef ref = new ObjectRef<>();
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        Observer observer = VehicleApi.vehicleCalls.getVehicle(context, activedVehicle)
                .subscribeWith(new ActivedVehicleObserver(listener, ref));
        // subscribeWith returns the same observer, so disposing the returned value cancels the
        // request.
        Intrinsics.checkExpressionValueIsNotNull(observer, "ActivedVehicleRequest.ge\u2026\n            }\n        })");
        return (Disposable) observer;
    }
}
