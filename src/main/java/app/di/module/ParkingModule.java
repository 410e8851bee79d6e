/*
 * Creates login objects per call; DaggerAppComponent.provideVehicle hands the LoginInteractorImpl
 * from provideParkingCache to a LoginPresenterImpl, while provideParkingStore returns a presenter
 * built without it.
 */
package app.di.module;

import app.login.presenter.LoginDialogListeners;
import app.login.presenter.LoginInteractorImpl;
import app.login.presenter.LoginPresenter;
import app.login.presenter.LoginPresenterImpl;

public final class ParkingModule {

    public final LoginPresenter provideParkingStore() {
        return new LoginPresenterImpl();
    }

    public final LoginDialogListeners provideParkingCache() {
        return new LoginInteractorImpl();
    }

}
