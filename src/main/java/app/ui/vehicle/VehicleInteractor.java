package app.ui.vehicle;

/**
 * Implemented by a concrete class that performs the vehicle requests.
 * @see VehicleInteractorImpl
 */

public interface VehicleInteractor {

    /**
     * Declares no methods; the interactor casts every listener to VehiclePresenterImpl, so other
     * implementations throw ClassCastException.
     */
    interface Listener {
    }
}
