/*
 * Presenter contract for the vehicle screen, binding a VehicleView through ItemCallback.
 */
package app.ui.vehicle;

import app.ui.base2.ItemCallback;

public interface VehiclePresenter extends ItemCallback<VehicleView> {
}
