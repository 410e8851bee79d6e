/*
 * Handles a tap on a registered-vehicle row by handing that vehicle on to the parking flow. It
 * goes from the holder to its adapter's listener, which must be a PlateListFragment, then works
 * through that fragment's activity. It drops the top back-stack entry if there is one and
 * publishes the vehicle on the activity's ItemViewModel. Finally it asks MainActivity to select
 * the nav_park navigation item.
 */
package app.ui.adapter;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;

import app.model.Vehicle;
import app.bike.ui.ItemViewModel;
import app.ui.vehicle.PlateListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ParkVehicleClickListener implements View.OnClickListener {

    private final VehicleRegistrationAdapter.VehicleRegistrationViewHolder holder;
    private final int position;
    private final Vehicle vehicle;

    public ParkVehicleClickListener(VehicleRegistrationAdapter.VehicleRegistrationViewHolder holder, int position, Vehicle vehicle) {
        this.holder = holder;
        this.position = position;
        this.vehicle = vehicle;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's listener is cast here, so an adapter built with any other
        // OnRegistrationActionListener fails with ClassCastException.
        PlateListFragment listener = (PlateListFragment) holder.getAdapter().getListener();
        Vehicle vehicle = this.vehicle;
        if(vehicle != null) {
            FragmentActivity activity = listener.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentManager fm = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fm, "activity!!.supportFragmentManager");
            // At most one entry is popped, and only when the stack is non-empty.
            if (fm.getBackStackEntryCount() > 0) {
                activity = listener.getActivity();
                if (activity == null)
                    Intrinsics.throwNpe();
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                activity.getSupportFragmentManager().popBackStack();
            }

            activity = listener.getActivity();
            if (activity == null) Intrinsics.throwNpe();
            ViewModelStore viewModelStore = activity.getViewModelStore();
            ViewModelProvider.Factory defaultFactory = activity.getDefaultViewModelProviderFactory();
            // Activity-scoped view model shared with the parking screen
            ViewModel viewModel = new ViewModelProvider(viewModelStore, defaultFactory).get(ItemViewModel.class);

            Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac\u2026redViewModel::class.java)");
            ItemViewModel item = (ItemViewModel) viewModel;
            // Posted before clickNavItem, so the vehicle is handed over ahead of the switch to the
            // park screen.
            item.postObject(vehicle);
            MainActivity main = listener.getMain();
            // A null from getMain raises Kotlin's uninitialized-property exception instead of a
            // plain NullPointerException.
            if (main == null) Intrinsics.throwUninitializedPropertyAccessException("main");
            main.clickNavItem(R.id.nav_park);
        } else {
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        }
    }
}
