/*
 * Per-call factory; DaggerAppComponent.provideAuth wraps the InfoLoader from provideVehicleCache
 * in an InfoPresenter, while provideVehicleStore returns a bare InfoPresenter.
 */
package app.di.module;

import app.info.presenter.InfoContract;
import app.info.presenter.InfoInteractor;
import app.info.presenter.InfoLoader;
import app.info.presenter.InfoPresenter;

public final class VehicleModule {

    public final InfoContract provideVehicleStore() {
        return new InfoPresenter();
    }

    public final InfoInteractor provideVehicleCache() {
        return new InfoLoader();
    }

}
