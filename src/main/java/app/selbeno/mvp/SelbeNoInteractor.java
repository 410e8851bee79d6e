package app.selbeno.mvp;

import android.content.Context;

import app.cache.model.ReleaseDetailsResponse;
import app.cache.model.ReleaseResponse;
import app.bike.api.BikeApi;
import app.bike.api.OpenGprsRequest;
import app.bike.api.RemoveBikeRequest;
import app.bike.ui.DialogMessageFactory;

import q.b.f;

import r.q.c.h;
import r.q.c.o_2;

public final class SelbeNoInteractor implements SelbeNoContract {

    /**
     * Sends the open request and reports its outcome to dataListener. All three arguments must be
     * non-null. The returned disposable lets the caller cancel the request.
     */
    public q.b.l.b selbeNo(Context context, OpenGprsRequest client, SelbeNoContract.Listener dataListener) {

        if (context == null) {
            h.a("context");
            throw null;
        }

        if (client == null) {
            h.a("request");
            throw null;
        }

        if (dataListener == null) {
            h.a("listener");
            throw null;
        }

        // Default error message, reported when the request fails
        o_2 ref = new o_2<>();
        ref.e = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        f<ReleaseResponse> messageObservable = BikeApi.openBike(context, client);

        // The observer receives the same default-message holder. On failure it edits that message
        // and reports it.
        SelbeNoResponseObserver disposable = new SelbeNoResponseObserver(dataListener, ref);
        messageObservable.a(disposable);
        h.a(disposable, "SelbeNoRequest.getOp\u2026         }\n            })");

        return disposable;
    }

    /**
     * Same flow as selbeNo, for the removal request. Here a successful result goes straight to
     * the view as release details.
     */
    public q.b.l.b selbeNoResult(Context context, RemoveBikeRequest request, SelbeNoContract.Listener listener) {

        if (context == null) {
            h.a("context");
            throw null;
        }

        if (request == null) {
            h.a("request");
            throw null;
        }

        if (listener == null) {
            h.a("listener");
            throw null;
        }

        // Default error message, reported when the request fails
        o_2 ref = new o_2<>();
        ref.e = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        f<ReleaseDetailsResponse> messageObservable = BikeApi.removeBike(context, request);

        SelbeNoResultObserver disposable = new SelbeNoResultObserver(listener, ref);
        messageObservable.a(disposable);
        h.a(disposable, "SelbeNoRequest.getRe\u2026         }\n            })");

        return disposable;
    }
}
