package c.a.a.a.b.b.activevehicle;

/**
 * Marker type; the listener nested here is implemented by ActivedVehiclePresenter.
 */
public interface ActivedVehicleInteractor {

    interface ActivedVehicleListener {
    }
}
