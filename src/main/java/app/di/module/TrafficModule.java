/*
 * Per-call factory; the VehicleInteractorImpl from provideTrafficCache feeds
 * DaggerAppComponent.provideTraffic's VehiclePresenterImpl, and provideTrafficFeed returns one
 * built with no interactor.
 */
package app.di.module;

import app.ui.vehicle.VehicleInteractor;
import app.ui.vehicle.VehicleInteractorImpl;
import app.ui.vehicle.VehiclePresenter;
import app.ui.vehicle.VehiclePresenterImpl;

public final class TrafficModule {

    public final VehiclePresenter provideTrafficFeed() {
        return new VehiclePresenterImpl();
    }

    public final VehicleInteractor provideTrafficCache() {
        return new VehicleInteractorImpl();
    }

}
