/*
 * Declares the subscription purchase call. The call returns a Disposable, and its empty listener
 * type marks who receives the results.
 */
package app.ixmevex.subscription;

import android.content.Context;

import api.account.SubscriptionApi;

import io.reactivex.disposables.Disposable;

public interface BuySubscriptionInteractor {

    Disposable buySubscription(Context context, SubscriptionApi.SubscriptionRequest request, BuySubscriptionListener listener);

    public interface BuySubscriptionListener {
    }
}
