/*
 * Drives the oldman-code screen. fetchOldman turns on loading and hands the request to
 * OldmanInteractorImpl with the presenter itself as the ActionCallback, and the three callbacks
 * push the result back to the bound view. bind and attach must both run before fetchOldman, and
 * the interactor must come from the one-argument constructor; each missing piece throws
 * UninitializedPropertyAccessException. Request disposables collect in one CompositeDisposable
 * that clear empties.
 */
package c.a.a.a.b.b.oldman;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import api.account.OldmanCodeApi;
import app.model.ErrorResponse;
import app.cache.model.BuyCreditResponse;
import c.a.a.a.f.callbacks.ActionCallback;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class OldmanPresenterImpl implements OldmanPresenter, ActionCallback {
    /**
     * Null after the no-argument constructor, which makes fetchOldman throw.
     */
    public OldmanInteractor interactor;

    /**
     * Holds every in-flight request so that clear can cancel them together.
     */
    public CompositeDisposable disposables;

    public Context context;

    public OldmanView view;

    @Override public void bind(OldmanView view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        this.view = (OldmanView) view;
    }

    @Override
    public void clear() {
        disposables.clear();
    }

    @Override
    public void attach(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.context = context;
    }

    /**
     * Called for a reply carrying top-level error text; it only shows the message and leaves the
     * loading indicator as it is.
     */
    @Override
    public void onMessage(@NotNull String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        OldmanView view1 = this.view;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view1.showMessage(message);
    }

    /**
     * Handles both error replies and stream failures: it turns off loading first, then shows the
     * error.
     */
    @Override
    public void onCardAction(@NotNull ErrorResponse strError) {

        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
        OldmanView view1 = this.view;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view1.setLoading(false);
        OldmanView view2 = this.view;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view2.showError(strError);
    }

    /**
     * Success path for a code-200 reply without isError; the cast expects a BuyCreditResponse,
     * which is what OldmanInteractorImpl passes.
     */
    @Override public void onData(@NotNull Object response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        OldmanView view1 = this.view;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view1.setLoading(false);
        OldmanView view2 = this.view;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view2.showResponse((BuyCreditResponse) response);
    }

    public OldmanPresenterImpl() {
        disposables = new CompositeDisposable();
    }

    public OldmanPresenterImpl(
            @NotNull OldmanInteractor interactor
    ) {
        if (interactor == null) {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }
        disposables = new CompositeDisposable();
        this.interactor = interactor;
    }

    /**
     * Loading is switched on before the interactor and context checks, so a missing one throws
     * while the indicator is already showing.
     */
    @Override
    public void fetchOldman(@NotNull OldmanCodeApi.OldmanCodeRequest request) {
        if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        OldmanView view1 = this.view;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view1.setLoading(true);
        CompositeDisposable cd = disposables;
        OldmanInteractor bookBikePresenter = interactor;
        if (bookBikePresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("idosoInteractor");
            throw null;
        }

        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Passing this as the listener routes results back through onMessage, onCardAction or
        // onData, and the disposable is kept so clear can cancel it.
        cd.add(((OldmanInteractorImpl) bookBikePresenter).requestOldman(context, request, this));
    }

}
