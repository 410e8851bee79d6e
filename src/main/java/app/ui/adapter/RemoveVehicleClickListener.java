/*
 * Handles a tap on a row's delete icon by opening a RemovePlateDialog for that row's vehicle on
 * the activity's support fragment manager. The plate list fragment, taken from the adapter's
 * listener by a cast, becomes the dialog's target along with its request code, so the dialog has a
 * fragment to report its outcome to.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.model.Vehicle;
import app.ui.dialog.RemovePlateDialog;
import app.ui.vehicle.PlateListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveVehicleClickListener implements View.OnClickListener {

    private final VehicleRegistrationAdapter.VehicleRegistrationViewHolder holder;
    private final Vehicle vehicle;

    public RemoveVehicleClickListener(VehicleRegistrationAdapter.VehicleRegistrationViewHolder holder, Vehicle vehicle) {
        this.holder = holder;
        this.vehicle = vehicle;
    }

    @Override
    public final void onClick(View view) {
        PlateListFragment listener = (PlateListFragment) holder.getAdapter().getListener();
        Vehicle vehicle = this.vehicle;
        // A null vehicle opens no dialog; instead, the Kotlin parameter check in the else branch
        // throws.
        if (vehicle != null) {
            FragmentActivity activity = listener.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentManager fm = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fm, "activity!!.supportFragmentManager");
            RemovePlateDialog dialog = RemovePlateDialog.FACTORY.newInstance(vehicle);

            dialog.setTargetFragment(listener, listener.getRequestCode());
            dialog.getTargetFragment();
            // Remove_vehicle is the fragment tag under which the dialog is added.
            dialog.show(fm, "Remove_vehicle");
        } else {
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        }
    }
}
