/*
 * Presenter that owns the buy-credit view, context and interactor, and receives results from
 * BuyCreditObserver. bind and attach must run before results arrive, since showError reads the
 * view and throws if it is unset.
 */
package app.payment.login;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.model.ErrorResponse;

public final class BuyCreditPresenter implements BuyCreditContract,
        BuyCreditListener,
        ContextAware {
    public BuyCreditView view;
    public BuyCreditInteractor interactor;

    public Context context;

    /**
     * Collects subscriptions so clear() can cancel them; CompositeDisposable.clear disposes them
     * but leaves the container usable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public BuyCreditPresenter(BuyCreditInteractor interactor) {
        if (interactor == null) {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }

        this.interactor = interactor;
    }

    /**
     * Leaves interactor null; only the view, context and disposables are usable afterwards.
     */
    public BuyCreditPresenter() {
    }

    @Override
    public void bind(BuyCreditView _view) {
        BuyCreditView view = (BuyCreditView)_view;
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else {
            this.view = view;
        }
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else {
            this.context = context;
        }
    }

    /**
     * Rejects a null error, then turns loading off before passing the error to the view; both
     * reads of the view require bind to have run.
     */
    public void showError(ErrorResponse strError) {
        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        } else {
            BuyCreditView buyCreditView = this.view;
            if (buyCreditView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            buyCreditView.setLoading3(false);
            BuyCreditView buyCreditView2 = this.view;
            if (buyCreditView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }

            buyCreditView2.showError(strError);
        }
    }


    @Override
    public void clear() {
        disposables.clear();
    }
}
