/*
 * Creates a new BuyCreditPresenter as BuyCreditContract, or a new BuyCreditModel as
 * BuyCreditInteractor, on every call.
 */
package app.di.module;

import app.payment.login.BuyCreditContract;
import app.payment.login.BuyCreditInteractor;
import app.payment.login.BuyCreditModel;
import app.payment.login.BuyCreditPresenter;

public final class MapModule {

    public final BuyCreditContract provideMapView() {
        return new BuyCreditPresenter();
    }

    public final BuyCreditInteractor provideMapTiles() {
        return new BuyCreditModel();
    }

}
