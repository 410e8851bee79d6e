/*
 * Asks the user to confirm removing a vehicle plate. The Factory stores the Vehicle under the
 * vehicle argument, and onViewCreated reads it back, picks an icon from the vehicle's type and
 * shows the license plate. Yes sends the vehicle to the target fragment through onActivityResult
 * and then dismisses; no only dismisses. Child views come from an id cache that is cleared in
 * onDestroyView.
 */
package app.ui.dialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.model.Vehicle;
import app.bike.ui.AppConstants;
import app.resources.ResourceIds;

import br.com.renvavex.Pelotas.bike.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class RemovePlateDialog extends DialogFragment {

    /**
     * Id-to-view cache, built on first lookup and emptied when the view is destroyed.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            return layoutInflater.inflate(R.layout.fragment_dialog_remove_plate, viewGroup);
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns a cached view, or searches getView and caches what it finds; with no view yet it
     * returns null and stores nothing.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        Bundle bundle2 = getArguments();
        // Arguments are required here: without them, or without a vehicle or its type, the method
        // throws before setting anything.
        if (bundle2 != null) {
            AppConstants.INSTANCE.getVehicleKey();
            final Vehicle vehicle = (Vehicle) bundle2.getParcelable("vehicle");
            AppCompatImageView appCompatImageView = (AppCompatImageView) findCachedViewById(ResourceIds.iv_vehicle);
            String str = vehicle != null ? vehicle.type : null;
            if (str == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (str == null) {
                Intrinsics.checkNotNullParameter(null, "type");
                throw null;
            }
            // B: bike, M: motorcycle, F and D: truck, anything else: car
            int hashCode = str.hashCode();
            // For a one-letter string the hash equals the character code, so 66, 68, 70 and 77
            // select B, D, F and M, and equals confirms the match because other strings can share
            // a hash. 67 and every other value fall to the car icon; for example, "D" gives 68,
            // passes equals and gets the truck.
            appCompatImageView.setImageResource(hashCode != 70 ? hashCode != 77 ? hashCode != 66 ? hashCode != 67 ? (hashCode == 68 && str.equals("D")) ? R.drawable.ic_veiculo_caminhao_copy : R.drawable.ic_veiculo_carro_copy : R.drawable.ic_veiculo_carro_copy : str.equals("B") ? R.drawable.ic_nav_bike : R.drawable.ic_veiculo_carro_copy : str.equals("M") ? R.drawable.ic_veiculo_moto_copy : R.drawable.ic_veiculo_carro_copy : str.equals("F") ? R.drawable.ic_veiculo_caminhao_copy : R.drawable.ic_veiculo_carro_copy);
            TextView textView = (TextView) findCachedViewById(ResourceIds.tv_plate);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_plate");
            // vehicle is known to be non-null here, because a null vehicle already threw on its
            // type.
            textView.setText(vehicle.licensePlate);
            ((Button) findCachedViewById(ResourceIds.btn_yes)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Intent intent = new Intent();
                    AppConstants.INSTANCE.getVehicleKey();
                    // The intent carries the same Vehicle read from the arguments, under the
                    // vehicle extra.
                    intent.putExtra("vehicle", vehicle);
                    Fragment target = RemovePlateDialog.this.getTargetFragment();
                    if (target != null) {
                        // No target fragment makes the tap throw, so callers must set one before
                        // showing; -1 is the RESULT_OK value.
                        target.onActivityResult(RemovePlateDialog.this.getTargetRequestCode(), -1, intent);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    RemovePlateDialog.this.dismiss();
                }
            });
            ((Button) findCachedViewById(ResourceIds.btn_no)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    RemovePlateDialog.this.dismiss();
                }
            });
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
        }

        /**
         * A null vehicle throws instead of creating a dialog that would fail in onViewCreated.
         */
        public final RemovePlateDialog newInstance(Vehicle vehicle) {
            if (vehicle != null) {
                RemovePlateDialog removePlateDialog = new RemovePlateDialog();
                Bundle bundle = new Bundle();
                AppConstants.INSTANCE.getVehicleKey();
                bundle.putParcelable("vehicle", vehicle);
                removePlateDialog.setArguments(bundle);
                return removePlateDialog;
            }
            Intrinsics.checkNotNullParameter(null, "vehicle");
            throw null;
        }
    }

    /**
     * Factory ignores the marker, so it is built with null.
     */
    public static final Factory FACTORY = new Factory(null);
}
