/*
 * Factory whose methods each create a fresh object: provideLocationClient returns a
 * BuySubscriptionPresenterImpl and provideLocationCache a BuySubscriptionInteractorImpl, each
 * typed by its interface.
 */
package app.di.module;

import app.ixmevex.subscription.BuySubscriptionInteractor;
import app.ixmevex.subscription.BuySubscriptionInteractorImpl;
import app.ixmevex.subscription.BuySubscriptionPresenter;
import app.ixmevex.subscription.BuySubscriptionPresenterImpl;

public final class LocationModule {

    public final BuySubscriptionPresenter provideLocationClient() {
        return new BuySubscriptionPresenterImpl();
    }

    public final BuySubscriptionInteractor provideLocationCache() {
        return new BuySubscriptionInteractorImpl();
    }

}
