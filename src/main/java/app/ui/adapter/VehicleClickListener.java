/*
 * Handles a tap on a vehicle-type card: it makes the tapped position the only active type and
 * passes the type to the adapter's NewVehicleFragment listener. It then calls notifyDataSetChanged
 * so every card redraws its icon and mark for the new selection.
 */
package app.ui.adapter;

import android.view.View;

import app.model.VehicleType;
import app.ui.vehicle.NewVehicleFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleClickListener implements View.OnClickListener {

    private final VehicleAdapter.VehicleViewHolder holder;
    private final VehicleType vehicle;

    public VehicleClickListener(final VehicleAdapter.VehicleViewHolder holder, final VehicleType vehicle) {
        this.holder = holder;
        this.vehicle = vehicle;
    }

    @Override
    public final void onClick(View view) {
        holder.getVehicleAdapter().selectItem(holder.getLayoutPosition(), holder.itemView);
        NewVehicleFragment listener = (NewVehicleFragment) holder.getVehicleAdapter().getListener();
        Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        listener.setVehicle(vehicle);
        holder.getVehicleAdapter().notifyDataSetChanged();

    }
}
