package app.parking.activation;

/**
 * Interactor for parking activation and deactivation; no methods are declared here.
 */
public interface ParkingInteractor {
}
