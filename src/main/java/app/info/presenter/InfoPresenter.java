/*
 * Drives the info screen. The constructor supplies the interactor, bind the view and attach the
 * context; requestInfo throws for whichever is missing. requestInfo turns loading on and hands
 * this presenter to InfoLoader as its ActionCallback. The resulting callbacks either turn loading
 * off and show an error card or the response, or only show a text message. Every request's
 * Disposable joins one CompositeDisposable that clear disposes.
 */
package app.info.presenter;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import c.a.a.a.f.callbacks.ActionCallback;
import app.cache.info.InfoFetcher.InfoRequest2;
import app.cache.model.InfoResponse;
import app.model.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

public final class InfoPresenter implements InfoContract, ActionCallback {
    /**
     * Collects every request subscription; clearing it disposes them but the composite stays
     * usable for later requests.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Context context;
    public InfoInteractor infoInteractor;
    public InfoView view;


    public InfoPresenter(InfoInteractor infoInteractor) {
        if (infoInteractor == null) {
            Intrinsics.checkNotNullParameter(null, "infoInteractor");
            throw null;
        }

        this.infoInteractor = infoInteractor;
    }

    /**
     * Leaves infoInteractor null, so requestInfo fails until that field is assigned directly.
     */
    public InfoPresenter() {
    }

    public void requestInfo(InfoRequest2 login) {
        if (login == null) {
            Intrinsics.checkNotNullParameter(null, "login");
            throw null;
        }

        // The view is checked before the interactor and context, so a missing view fails first and
        // no loading indicator is shown.
        InfoView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        view.setLoading(true);
        CompositeDisposable disposable = this.disposables;
        InfoInteractor interactor = this.infoInteractor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("infoInteractor");
            throw null;
        }

        // Only InfoLoader is accepted; any other InfoInteractor implementation fails this cast
        // with ClassCastException.
        InfoLoader loader = (InfoLoader) interactor;
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }

        // Adding the Disposable lets clear cancel a pending request so its callbacks no longer
        // reach the view.
        disposable.add(loader.loadInfo(context, login, (ActionCallback) this));
    }

    @Override
    public void bind(InfoView view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        this.view = view;
    }

    @Override
    public void onCardAction(ErrorResponse strError) {
        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }

        InfoView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        // Loading is hidden before the error is shown; the view field is read and checked again
        // for each call.
        view.setLoading(false);
        view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        view.showError(strError);
    }

    @Override
    public void onData(Object response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }

        InfoView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        view.setLoading(false);
        view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        // InfoLoader only passes InfoResponse here, so the cast holds for calls that come from the
        // loader.
        view.showResponse((InfoResponse) response);
    }

    @Override
    public void onMessage(String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }

        InfoView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        view.showMessage(message);
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        // Stored for InfoLoader, which passes it on to InfoFetcher with each request.
        this.context = context;
    }

    @Override
    public void clear() {
        // Disposes every pending request while the view and context stay set, so requestInfo works
        // again afterwards.
        this.disposables.clear();
    }
}
