/*
 * Presenter that starts debit requests and shows their results on a DebitView. Callers construct
 * it with an interactor, bind a view and attach a context before calling doDebit. The request's
 * Disposable is kept in disposables so clear() can cancel it, and DebitObserver calls back into
 * view and showError.
 */
package app.payment.login;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import api.account.DeditoApi;
import app.model.ErrorResponse;

public final class DebitPresenter implements DebitContract, DebitListener {

    public DebitView view;

    /**
     * Checks run in order: request, view, then interactor and context. With no interactor, the
     * view has already been set to loading when the exception is thrown.
     */
    public void doDebit(DeditoApi.DeditoRequest response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        DebitView debitView = view;
        if (debitView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        debitView.setLoading(true);
        CompositeDisposable disposables = this.disposables;
        DebitInteractor interactor = this.interactor;
        if (interactor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interactor");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The interactor must be a DebitModel. This presenter is passed as the listener, which
        // DebitObserver casts back to DebitPresenter.
        disposables.add(((DebitModel) interactor).debit(context, response, this));
    }

    public DebitInteractor interactor;


    @Override
    public void bind(DebitView _view) {
        if (_view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        view = (DebitView) _view;
    }

    @Override
    public void clear() {
        // Disposes pending requests so their observers stop calling the view; the container stays
        // usable for later doDebit calls.
        disposables.clear();
    }

    @Override
    public void attach(final Context context) {
        if (context != null) {
            this.context = context;
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    public CompositeDisposable disposables = new CompositeDisposable();

    public Context context;

    public DebitPresenter(DebitInteractor interactor) {
        if (interactor != null) {
            this.interactor = interactor;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "interactor");
        throw null;
    }

    /**
     * Leaves interactor unset, so doDebit then fails at the interactor check.
     */
    public DebitPresenter() {
    }

    /**
     * Clears loading before showing the error; a null error or an unbound view throws.
     */
    public void showError(ErrorResponse strError) {
        if (strError != null) {
            DebitView debitView = view;
            if (debitView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            debitView.setLoading(false);
            DebitView debitView2 = view;
            if (debitView2 != null) {
                debitView2.showError(strError);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "strError");
        throw null;
    }
}
