/*
 * Starts delete-card and register-card requests through CreditCardApi and returns each
 * subscription as a Disposable. Both methods check their arguments, create a default error message
 * in an ObjectRef shared with their observer, and subscribe that observer to the API stream.
 * Results reach the ActionCallback only through the observer.
 */
package c.a.a.a.b.b.creditcard;

import io.reactivex.Observer;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import shop.creditcard.CreditCardApi;
import app.cache.model.CreditCardResponse;
import app.bike.ui.DialogMessageFactory;
import c.a.a.a.f.callbacks.ActionCallback;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CreditCardInteractorImpl implements CreditCardInteractor {

    public Disposable deleteCard(Context context, CreditCardApi.DeleteCardRequest deleteCardRequest,
                              ActionCallback listener) {
        // A null argument fails at once with an exception naming the parameter, before any request
        // starts.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (deleteCardRequest == null) {
            Intrinsics.checkNotNullParameter(null, "deleteCardRequest");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        ObjectRef ref = new ObjectRef<>();
        // The default error is prepared before subscribing, so it exists even if the stream fails
        // immediately.
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        Observable<CreditCardResponse> single = CreditCardApi.factory.deleteCard(context, deleteCardRequest);
        DeleteCardObserver observer = new DeleteCardObserver(listener, ref);
        // subscribe(observer) returns nothing, so the observer itself is returned as the handle
        // that cancels the request.
        single.subscribe(observer);
        Intrinsics.checkExpressionValueIsNotNull(observer, "CreditCardRequest.getDel\u2026\n            }\n        })");
        return observer;
    }

    public Disposable registerCard(Context context, CreditCardApi.AddCardRequest registerCardRequest,
                                ActionCallback listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (registerCardRequest == null) {
            Intrinsics.checkNotNullParameter(null, "registerCardRequest");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        ObjectRef ref = new ObjectRef<>();
        // Same default-error setup as deleteCard, this time shared with RegisterCardObserver.
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        // subscribeWith hands back the same RegisterCardObserver, which also serves as the
        // returned Disposable.
        Observer observer = CreditCardApi.factory.addCard(context, registerCardRequest)
                .subscribeWith(new RegisterCardObserver(listener, ref));
        Intrinsics.checkExpressionValueIsNotNull(observer, "CreditCardRequest.getAdd\u2026\n            }\n        })");
        return (Disposable) observer;
    }
}
