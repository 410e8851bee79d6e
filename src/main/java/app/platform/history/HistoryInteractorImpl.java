package app.platform.history;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import app.bike.ui.DialogMessageFactory;
import c.a.a.a.f.callbacks.ActionCallback;
import app.cache.history.HistoryFetcher;
import app.cache.history.HistoryRequest;
import app.cache.model.HistoryResponse;

import r.q.c.o_2;

public final class HistoryInteractorImpl implements HistoryInteractor {

    /**
     * Returns the subscribed callback so the caller can dispose of the request.
     */
    public Disposable loadHistory(Context context, HistoryRequest historyRequest, ActionCallback listener) {
        // Fallback error reported to the listener when the request fails.
        final o_2 ref = new o_2<>();
        ref.e = DialogMessageFactory.createErrorDefault(DialogMessageFactory.INSTANCE, null, null, 3);
        Observable<HistoryResponse> singleObservable = HistoryFetcher.getHistory(context, historyRequest);
        // The callback holds ref, so every failure reports this same prebuilt error object.
        HistoryCallback disposable = new HistoryCallback(listener, ref);
        singleObservable.a(disposable);
        return disposable;
    }
}
