/*
 * Connects a BuySubscriptionView to the purchase interactor and receives the interactor's results.
 * The caller must attach a context and bind a view before buySubscription, because that method
 * reads both. Results then come back through showSubscription, showError or showMessage. Each
 * request's Disposable is kept in one CompositeDisposable, which clear empties.
 */
package app.ixmevex.subscription;

import android.content.Context;

import api.account.SubscriptionApi;

import app.cache.model.BuySubscriptionResponse;
import app.model.ErrorResponse;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class BuySubscriptionPresenterImpl implements BuySubscriptionPresenter, BuySubscriptionInteractor.BuySubscriptionListener {
    public Context context;
    /**
     * Holds every in-flight purchase so that clear can cancel them together.
     */
    public CompositeDisposable disposables = (new CompositeDisposable());
    public BuySubscriptionInteractor interactor;
    public BuySubscriptionView view;

    public BuySubscriptionPresenterImpl(BuySubscriptionInteractor buySubscriptionInteractor) {
        if (buySubscriptionInteractor != null) {
            this.interactor = buySubscriptionInteractor;
        } else {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }
    }

    /**
     * This constructor leaves interactor null, so the public interactor field must be assigned
     * before buySubscription is called, or that call throws NullPointerException.
     */
    public BuySubscriptionPresenterImpl() {
    }

    @Override
    public void attach(Context context) {
        if (context != null) {
            // A later attach replaces the earlier context, and the next purchase uses the new one.
            this.context = context;
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void bind(BuySubscriptionView buySubscriptionView) {
        if (buySubscriptionView != null) {
            this.view = buySubscriptionView;
        } else {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    /**
     * Sends the purchase through the interactor; the result comes back to showSubscription or
     * showError.
     */
    public void buySubscription(SubscriptionApi.SubscriptionRequest request) {
        // view is read without a check, so calling this before bind throws NullPointerException.
        // Loading stays on until showError or showSubscription switches it off.
        view.setLoading(true);
        // Passes itself as the listener, and the interactor casts it back to this class to deliver
        // results.
        disposables.add(interactor.buySubscription(context, request, this));
    }

    @Override
    public void clear() {
        // CompositeDisposable.clear disposes every held request but keeps the container usable for
        // later purchases.
        this.disposables.clear();
    }

    public void showError(ErrorResponse errorResponse) {
        // A null error throws through checkNotNullParameter; an unbound view throws
        // UninitializedPropertyAccessException naming view, not NullPointerException.
        if (errorResponse != null) {
            BuySubscriptionView buySubscriptionView = this.view;
            if (buySubscriptionView != null) {
                // Loading is switched off before the view receives the error.
                buySubscriptionView.setLoading(false);
                BuySubscriptionView buySubscriptionView2 = this.view;
                if (buySubscriptionView2 != null) {
                    buySubscriptionView2.showError(errorResponse);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
    }

    /**
     * Called when the session is gone; the view renews it. Loading is left as it is.
     */
    public void showMessage(String message) {
        view.showMessage(message);
    }

    public void showSubscription(BuySubscriptionResponse buySubscriptionResponse) {
        // Follows the same order and null rules as showError: loading goes off, then the response
        // is handed to the view.
        if (buySubscriptionResponse != null) {
            BuySubscriptionView buySubscriptionView = this.view;
            if (buySubscriptionView != null) {
                buySubscriptionView.setLoading(false);
                BuySubscriptionView buySubscriptionView2 = this.view;
                if (buySubscriptionView2 != null) {
                    buySubscriptionView2.showSubscription(buySubscriptionResponse);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "buySubscriptionResponse");
            throw null;
        }
    }
}
