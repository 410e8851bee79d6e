/*
 * Starts a credit purchase request and returns its subscription so the caller can cancel it. Each
 * call builds a fresh default error object, pairs it with the listener in a BuyCreditObserver, and
 * subscribes that observer to the stream from Purchase.factory. The observer later reports success
 * or failure to the listener.
 */
package app.payment.login;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;

import app.bike.ui.DialogMessageFactory;
import shop.purchase.Purchase;

public final class BuyCreditModel implements BuyCreditInteractor {

    /**
     * All three arguments are required: a null one makes Intrinsics throw before any request
     * starts, and the trailing throw is never reached.
     */
    public Disposable buyCredit(Context context, Purchase.PurchaseRequest ixmeVexRequest, BuyCreditListener listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (ixmeVexRequest == null) {
            Intrinsics.checkNotNullParameter(null, "ixmeVexRequest");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        // Default error reported when the request fails
        ObjectRef errorRef = new ObjectRef<>();
        errorRef.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        BuyCreditObserver observer = new BuyCreditObserver(listener, errorRef);
        Purchase.factory.purchase(context, ixmeVexRequest)
                .subscribe(observer);
        Intrinsics.checkExpressionValueIsNotNull(observer, "BuyCreditRequest.getBuyC\u2026         }\n            })");
        return observer;
    }
}
