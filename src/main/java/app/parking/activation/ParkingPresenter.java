/*
 * Marks the parking presenter as an ItemCallback bound to a ParkingView; it adds no members of its
 * own.
 */
package app.parking.activation;

import app.ui.base2.ItemCallback;

public interface ParkingPresenter extends ItemCallback<ParkingView> {
}
