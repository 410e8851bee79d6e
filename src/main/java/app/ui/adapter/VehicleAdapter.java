/*
 * Shows vehicle types as tappable cards and treats them as a single choice. Each row takes its
 * icon from the array for its type code and colors its mark with colorPrimary when active or white
 * when not. A tap goes through VehicleClickListener, which calls selectItem, reports the type to
 * the listener and rebinds every row. Binding an active row also re-runs selectItem and reports
 * that type, so the listener ends up holding the active type.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.VehicleType;
import app.resources.ResourceIds;
import app.ui.vehicle.NewVehicleFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VehicleAdapter extends RecyclerView.Adapter<VehicleAdapter.VehicleViewHolder> {

    private final Context context;
    /**
     * Each array is indexed by selection state: element 0 is the drawable for an active row,
     * element 1 for an inactive one.
     */
    private int carIcons[], motorcycleIcons[], truckIcons[];
    private ArrayList<VehicleType> vehicles;

    /**
     * Callback for the chosen vehicle type; both this adapter and VehicleClickListener cast it to
     * NewVehicleFragment, so any other implementation fails with ClassCastException.
     */
    public interface OnOpenDialogListener  {
        void setVehicle(VehicleType vehicle);
    }

    public OnOpenDialogListener getListener() {
        return listener;
    }

    private OnOpenDialogListener listener;

    public VehicleAdapter(@NotNull ArrayList<VehicleType> vehicles, @NotNull Context context, @NotNull OnOpenDialogListener onClickOpenDialog) {
        this.vehicles = vehicles;
        this.context = context;
        this.listener = onClickOpenDialog;
        this.carIcons = new int[]{R.drawable.ic_veiculo_carro, R.drawable.ic_veiculo_carro_copy};
        this.motorcycleIcons = new int[]{R.drawable.ic_veiculo_moto, R.drawable.ic_veiculo_moto_copy};
        this.truckIcons = new int[]{R.drawable.ic_veiculo_caminhao, R.drawable.ic_veiculo_caminhao_copy};
    }

    /**
     * Clears active on every type, then sets it on position i, leaving exactly that one selected;
     * with three types and i 1, the flags become false, true, false. If i is outside the list,
     * IndexOutOfBoundsException is thrown after the others have already been cleared.
     */
    public final void selectItem(int i, @NotNull View itemView) {
        for (VehicleType vehicle : vehicles) vehicle.active = false;
        vehicles.get(i).active = true;
    }

    @Override
    public void onBindViewHolder(@NotNull VehicleViewHolder holderView, int i) {
        VehicleType vehicle = vehicles.get(i);
        // Codes are matched with equals in order: carCode, motorcycleCode, then dCode; the first
        // match picks the icon array.
        if(vehicle.getType().equals(VehicleType.Companion.carCode())) {
            if(!vehicle.active) {
                holderView.getCarImage().setImageDrawable(holderView.itemView.getResources().getDrawable(this.carIcons[1]));
            } else {
                holderView.getCarImage().setImageDrawable(holderView.itemView.getResources().getDrawable(this.carIcons[0]));
            }
        } else if(vehicle.getType().equals(VehicleType.Companion.motorcycleCode())) {
            if(!vehicle.active) {
                holderView.getCarImage().setImageDrawable(holderView.itemView.getResources().getDrawable(this.motorcycleIcons[1]));
            } else {
                holderView.getCarImage().setImageDrawable(holderView.itemView.getResources().getDrawable(this.motorcycleIcons[0]));
            }
        } else if(vehicle.getType().equals(VehicleType.Companion.dCode())) {
            if(!vehicle.active) {
                holderView.getCarImage().setImageDrawable(holderView.itemView.getResources().getDrawable(this.truckIcons[1]));
            } else {
                holderView.getCarImage().setImageDrawable(holderView.itemView.getResources().getDrawable(this.truckIcons[0]));
            }
        }
        // Re-running selectItem for an active row keeps the flags single-choice even if several
        // types arrive marked active, with the last active row bound winning. The position comes
        // from getAdapterPosition, not from i.
        if (vehicle.active) {
            holderView.getMarkImage().setBackgroundColor(holderView.itemView.getResources().getColor(R.color.colorPrimary));
            VehicleAdapter vehicleAdapter = this;
            int pos = holderView.getAdapterPosition();
            View itemView = holderView.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            vehicleAdapter.selectItem(pos, itemView);
            ((NewVehicleFragment)this.listener).setVehicle(vehicle);
        } else {
            holderView.getMarkImage().setBackgroundColor(holderView.itemView.getResources().getColor(R.color.white));
        }
        TextView tv_name_vehicle = holderView.getNameText();
        Intrinsics.checkExpressionValueIsNotNull(tv_name_vehicle, "tv_name_vehicle");
        tv_name_vehicle.setText(vehicle.getName());

        // A fresh listener per bind ties the card to the type this recycled holder currently
        // shows.
        holderView.getCardView().setOnClickListener(new VehicleClickListener(holderView, vehicle));
    }

    @Override
    @NotNull
    public VehicleViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_new_vehicle, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new VehicleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    /**
     * Inner so getVehicleAdapter returns the enclosing adapter, which VehicleClickListener uses to
     * select, report and refresh.
     */
    public final class VehicleViewHolder extends RecyclerView.ViewHolder {

        private final ImageView markImage, carImage;
        private final TextView nameText;
        private final CardView cardView;

        public ImageView getMarkImage() {
            return markImage;
        }

        public ImageView getCarImage() {
            return carImage;
        }

        public TextView getNameText() {
            return nameText;
        }

        public CardView getCardView() {
            return cardView;
        }

        public VehicleAdapter getVehicleAdapter() {
            return VehicleAdapter.this;
        }

        public VehicleViewHolder(@NotNull View itemView) {
            super(itemView);
            markImage = itemView.findViewById(ResourceIds.iv_mark);
            nameText = itemView.findViewById(ResourceIds.tv_name_vehicle);
            carImage = itemView.findViewById(ResourceIds.iv_car);
            cardView = itemView.findViewById(ResourceIds.cv_new_vehicle);
        }
    }
}
