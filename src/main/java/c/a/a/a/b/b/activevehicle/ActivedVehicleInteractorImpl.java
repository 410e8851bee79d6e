package c.a.a.a.b.b.activevehicle;

import android.content.Context;

import api.vehicle.VehicleApi;
import app.bike.ui.DialogMessageFactory;

import r.q.c.Intrinsics;
import r.q.c.ObjectRef;

public final class ActivedVehicleInteractorImpl implements ActivedVehicleInteractor {

    /**
     * Null arguments are rejected before any request starts.
     */
    public q.b.l.b fetchActivedVehicle(Context context, VehicleApi.VehicleRequest activedVehicle,
                                       ActivedVehicleListener listener) {
        if (context == null) {
            Intrinsics.a("context");
            throw null;
        }
        if (activedVehicle == null) {
            Intrinsics.a("activedVehicle");
            throw null;
        }
        if (listener == null) {
            Intrinsics.a("listener");
            throw null;
        }
        ObjectRef ref = new ObjectRef<>();
        // The default error response is built per call, so the observer's failure path always has
        // one to edit and report.
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        q.b.h observer = VehicleApi.ActivedVehicleRequest.request(context, activedVehicle)
                .c(new ActivedVehicleObserver(listener, ref));
        Intrinsics.a(observer, "ActivedVehicleRequest.ge\u2026\n            }\n        })");
        return (q.b.l.b) observer;
    }
}
