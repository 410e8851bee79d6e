/*
 * Starts a history fetch and connects its outcome to a listener. It builds a default error in a
 * shared ref, subscribes a HistoryCallback holding that ref and the listener to the fetch
 * observable, and returns the callback so the caller can dispose it.
 */
package app.platform.history;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import app.bike.ui.DialogMessageFactory;
import c.a.a.a.f.callbacks.ActionCallback;
import app.cache.history.HistoryFetcher;
import app.cache.history.HistoryFetcher.HistoryRequest;
import app.model.ErrorResponse;
import app.cache.model.HistoryResponse;

import kotlin.jvm.internal.Ref;

public final class HistoryInteractorImpl implements HistoryInteractor {

    public Disposable loadHistory(Context context, HistoryRequest historyRequest, ActionCallback listener) {
        // Fallback error reported to the listener when the request fails.
        final Ref.ObjectRef<ErrorResponse> ref = new Ref.ObjectRef<>();
        // This factory message is what HistoryCallback reports when a failure or a response
        // carries no error of its own.
        ref.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        Observable<HistoryResponse> singleObservable = HistoryFetcher.companion.fetchHistory(context, historyRequest);
        HistoryCallback disposable = new HistoryCallback(listener, ref);
        // Subscribing starts the request; disposing the returned callback stops further delivery
        // to the listener.
        singleObservable.subscribe(disposable);
        return disposable;
    }
}
