/*
 * Factory returning a new object per call; DaggerAppComponent.provideSettings wraps the
 * ActivedVehicleInteractorImpl from provideEventQueue in an ActivedVehiclePresenter, while
 * provideEventBus returns a bare ActivedVehiclePresenter.
 */
package app.di.module;

import c.a.a.a.b.b.activevehicle.ActivedVehicleContract;
import c.a.a.a.b.b.activevehicle.ActivedVehicleInteractor;
import c.a.a.a.b.b.activevehicle.ActivedVehicleInteractorImpl;
import c.a.a.a.b.b.activevehicle.ActivedVehiclePresenter;

public final class EventModule {

    public final ActivedVehicleContract provideEventBus() {
        return new ActivedVehiclePresenter();
    }

    public final ActivedVehicleInteractor provideEventQueue() {
        return new ActivedVehicleInteractorImpl();
    }

}
