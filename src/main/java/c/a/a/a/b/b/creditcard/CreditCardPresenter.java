/*
 * Drives the credit-card screen. deleteCard shows loading, starts the interactor's delete request
 * and tracks it in a CompositeDisposable; the presenter itself receives the results as the
 * ActionCallback. onData shows the card response, onCardAction shows an error and onMessage shows
 * a plain message; the first two also hide loading. bind and attach must be called first, because
 * the request and result paths throw UninitializedPropertyAccessException when view or context is
 * unset. clear disposes pending requests.
 */
package c.a.a.a.b.b.creditcard;

import io.reactivex.disposables.Disposable;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import shop.creditcard.CreditCardApi;
import app.model.ErrorResponse;
import app.cache.model.CreditCardResponse;
import c.a.a.a.f.callbacks.ActionCallback;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardPresenter implements CreditCardContract, ActionCallback {
    public CreditCardInteractor interactor;
    public Context context;
    /**
     * Holds the requests started by deleteCard, so clear can cancel them together.
     */
    public CompositeDisposable disposables;
    public CreditCardView view;

    @Override
    public void bind(CreditCardView view) {
        if (view != null) {
            this.view = view;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    @Override
    public void attach(Context context) {
        if (context != null) {
            this.context = context;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    /**
     * A null interactor fails at once with an exception naming the parameter; the disposable
     * container is always created.
     */
    public CreditCardPresenter(CreditCardInteractor creditCardInteractor) {
        if (creditCardInteractor == null) {
            Intrinsics.checkNotNullParameter(null, "creditCardInteractor");
            throw null;
        }
        this.disposables = new CompositeDisposable();
        this.interactor = creditCardInteractor;
    }

    public void deleteCard(CreditCardApi.DeleteCardRequest deleteCardRequest) {
        if (deleteCardRequest == null) {
            Intrinsics.checkNotNullParameter(null, "deleteCardRequest");
            throw null;
        }
        CreditCardView creditCardView = this.view;

        if (creditCardView != null) {
            // Loading is switched on before the request starts, so a fast failure still finds it
            // on and onCardAction turns it off.
            creditCardView.setLoading(true);
            CompositeDisposable compositeDisposable = this.disposables;
            CreditCardInteractor creditCardInteractor = this.interactor;
            if (creditCardInteractor != null) {
                // Because of this cast, only a CreditCardInteractorImpl works here; any other
                // CreditCardInteractor throws ClassCastException.
                CreditCardInteractorImpl creditCardInteractorImpl = (CreditCardInteractorImpl) creditCardInteractor;
                Context context = this.context;
                if (context != null) {
                    // The presenter passes itself as the callback, so the observer's outcomes
                    // arrive in onData, onCardAction or onMessage.
                    Disposable deleteCard = creditCardInteractorImpl.deleteCard(context, deleteCardRequest, this);
                    // Adding the returned Disposable lets clear cancel the request while it is
                    // still running.
                    compositeDisposable.add(deleteCard);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("creditCardInteractor");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    @Override
    public void onData(Object response) {
        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        CreditCardView creditCardView = this.view;
        if (creditCardView != null) {
            creditCardView.setLoading(false);
            CreditCardView creditCardView2 = this.view;
            if (creditCardView2 != null) {
                creditCardView2.showCardResponse((CreditCardResponse) response);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    @Override
    public void onMessage(String message) {
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        CreditCardView creditCardView = this.view;
        if (creditCardView != null) {
            creditCardView.showMessage(message);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    @Override
    public void onCardAction(ErrorResponse strError) {
        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
        CreditCardView creditCardView = this.view;
        if (creditCardView != null) {
            creditCardView.setLoading(false);

            CreditCardView creditCardView2 = this.view;
            if (creditCardView2 != null) {
                creditCardView2.showError(strError);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Leaves interactor null, so deleteCard throws until one is assigned to the public field.
     */
    public CreditCardPresenter() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void clear() {
        this.disposables.clear();
    }
}
