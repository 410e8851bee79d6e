/*
 * Starts a debit request through DeditoApi and returns its subscription for cancellation. Each
 * call builds a fresh default error object, pairs it with the listener in a DebitObserver, and
 * subscribes that observer to the requestDedito stream. The observer then reports to the listener.
 */
package app.payment.login;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;

import api.account.DeditoApi;
import app.bike.ui.DialogMessageFactory;

public final class DebitModel implements DebitInteractor {

    /**
     * Nulls are checked in argument order, so a null context is reported even when the request is
     * also null.
     */
    public Disposable debit(Context context, DeditoApi.DeditoRequest request, DebitListener listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        } else {
            // Default error reported when the request fails
            ObjectRef errorRef = new ObjectRef<>();
            errorRef.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
            DebitObserver observer = new DebitObserver(listener, errorRef);
            DeditoApi.deditoCalls.requestDedito(context, request).subscribe(observer);
            Intrinsics.checkExpressionValueIsNotNull(observer, "DebitoRequest.getDebitoO\u2026         }\n            })");
            return observer;
        }
    }
}
