/*
 * Per-call factory; DaggerAppComponent.provideLocation passes the ParkingInteractorImpl from
 * provideReportFilter to a new ParkingPresenterImpl, whereas provideReportList builds that
 * presenter with no arguments.
 */
package app.di.module;

import app.parking.activation.ParkingInteractor;
import app.parking.activation.ParkingInteractorImpl;
import app.parking.activation.ParkingPresenter;
import app.parking.activation.ParkingPresenterImpl;

public final class ReportModule {

    public final ParkingPresenter provideReportList() {
        return new ParkingPresenterImpl();
    }

    public final ParkingInteractor provideReportFilter() {
        return new ParkingInteractorImpl();
    }

}
