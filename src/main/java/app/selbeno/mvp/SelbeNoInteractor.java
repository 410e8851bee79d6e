/*
 * Starts the two bike release requests for the release screen and wires each one to an observer
 * that reports back to the listener. Both methods follow the same order: reject null arguments,
 * build a default error message, call the BikeApi factory, subscribe the matching observer and
 * return that observer as the Disposable. The default message sits in a Ref.ObjectRef handed to
 * the observer. The observer reports it when the request fails or when the response has no nested
 * error.
 */
package app.selbeno.mvp;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observable;

import android.content.Context;

import app.cache.model.ReleaseDetailsResponse;
import app.cache.model.ReleaseResponse;
import app.bike.api.BikeApi;
import app.bike.api.BikeApi.OpenGprsRequest;
import app.bike.api.BikeApi.RemoveBikeRequest;
import app.bike.ui.DialogMessageFactory;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SelbeNoInteractor implements SelbeNoContract {

    @Override
    public Disposable selbeNo(Context context, OpenGprsRequest client, SelbeNoContract.Listener dataListener) {

        // A null argument fails here with an exception naming the parameter, before any message is
        // built or any request is sent.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        if (client == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }

        if (dataListener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        // Default error message, reported when the request fails
        Ref.ObjectRef ref = new Ref.ObjectRef<>();
        // A new default message is made on each call, so the retry text an observer writes into it
        // on error stays with this one request.
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observable<ReleaseResponse> messageObservable = BikeApi.factory.openGprs(context, client);

        // The observer is itself the Disposable; returning it lets the caller cancel the request,
        // as the presenter does through its CompositeDisposable.
        SelbeNoResponseObserver disposable = new SelbeNoResponseObserver(dataListener, ref);
        messageObservable.subscribe(disposable);
        Intrinsics.checkExpressionValueIsNotNull(disposable, "SelbeNoRequest.getOp\u2026         }\n            })");

        return disposable;
    }

    /**
     * Same flow as selbeNo, for the removal request. Here a successful result goes straight to
     * the view as release details.
     */
    @Override
    public Disposable selbeNoResult(Context context, RemoveBikeRequest request, SelbeNoContract.Listener listener) {

        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }

        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        // Default error message, reported when the request fails
        Ref.ObjectRef ref = new Ref.ObjectRef<>();
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observable<ReleaseDetailsResponse> messageObservable = BikeApi.factory.removeBike(context, request);

        SelbeNoResultObserver disposable = new SelbeNoResultObserver(listener, ref);
        messageObservable.subscribe(disposable);
        Intrinsics.checkExpressionValueIsNotNull(disposable, "SelbeNoRequest.getRe\u2026         }\n            })");

        return disposable;
    }
}
