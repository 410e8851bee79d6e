package app.payment.login;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.bike.ui.DialogMessageFactory;
import shop.purchase.Purchase;

public final class BuyCreditModel implements BuyCreditInteractor {

    /**
     * Rejects a null context, request or listener before anything is created. It returns the
     * subscribed observer so the caller can keep a handle on the request.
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
        r.q.c.o_2 errorRef = new r.q.c.o_2<>();
        // This object is shared with the observer, which later changes its message in place.
        errorRef.e = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        BuyCreditObserver observer = new BuyCreditObserver(listener, errorRef);
        Purchase.factory.getBuyCredit(context, ixmeVexRequest)
                .a(observer);
        Intrinsics.checkExpressionValueIsNotNull(observer, "BuyCreditRequest.getBuyC\u2026         }\n            })");
        return observer;
    }
}
