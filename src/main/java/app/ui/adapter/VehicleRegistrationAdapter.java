/*
 * Lists registered vehicles, one item_vehicle_registration row each, showing the license plate,
 * the last activation text and an icon for the vehicle type. Each bind wires up two taps: the
 * delete icon opens a removal dialog through RemoveVehicleClickListener, and the rest of the row
 * starts parking through ParkVehicleClickListener. Both listeners reach the adapter through the
 * holder and cast its listener to PlateListFragment, so that fragment is the listener they expect.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import c.a.a.a.f.callbacks.Bindable;
import app.model.Vehicle;
import app.resources.ResourceIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class VehicleRegistrationAdapter extends RecyclerView.Adapter<VehicleRegistrationAdapter.VehicleRegistrationViewHolder>
        implements Bindable<Vehicle> {

    /**
     * Declares no methods; it only types the listener, which the click listeners cast to
     * PlateListFragment before using it.
     */
    public interface OnRegistrationActionListener {};

    private final Context context;
    /**
     * Held by reference and read by position on bind; getVehicles returns this same list.
     */
    private List<Vehicle> vehicles;
    private OnRegistrationActionListener listener;

    public VehicleRegistrationAdapter(List<Vehicle> list, Context context, OnRegistrationActionListener onClickOpenDialog) {
        vehicles = list;
        this.context = context;
        this.listener = onClickOpenDialog;
    }

    public List<Vehicle> getVehicles() {
        return vehicles;
    }

    public OnRegistrationActionListener getListener() {
        return listener;
    }

    @Override
    public void onBindViewHolder( VehicleRegistrationViewHolder holderView, int i) {
        Vehicle vehicle = this.vehicles.get(i);
        if(vehicle != null) {
            TextView tv_plate_ticket = holderView.getPlateText();
            Intrinsics.checkExpressionValueIsNotNull(tv_plate_ticket, "tv_plate_vehicle");
            tv_plate_ticket.setText(vehicle.getLicensePlate());
            TextView tv_last_activation = holderView.getLastActivationText();
            Intrinsics.checkExpressionValueIsNotNull(tv_last_activation, "tv_last_activation");
            tv_last_activation.setText(vehicle.getLastActivation());
            ImageView iv_ticket = holderView.getTicketImage();
            int resource = R.drawable.ic_veiculo_carro_copy;
            // getType must not return null, since hashCode is called on it directly. For a
            // one-character string, hashCode equals its char code (B 66, C 67, D 68, F 70, M 77),
            // and equals then confirms the match. For M, the first three checks fail, 77 matches
            // and the moto copy drawable is chosen; D and F both get the caminhao copy drawable,
            // and B gets the bike nav icon.
            String type = vehicle.getType();

            // Icon by vehicle type code; unknown codes fall back to the car icon
            if (type.hashCode() != 67) {
                if (type.hashCode() != 68) {
                    if (type.hashCode() != 70) {
                        if (type.hashCode() != 77) {
                            if (type.hashCode() == 66 && type.equals("B")) {
                                resource = R.drawable.ic_nav_bike;
                            }
                        } else if (type.equals("M")) {
                            resource = R.drawable.ic_veiculo_moto_copy;
                        }
                    } else if (type.equals("F")) {
                        resource = R.drawable.ic_veiculo_caminhao_copy;
                    }
                } else if (type.equals("D")) {
                    resource = R.drawable.ic_veiculo_caminhao_copy;
                }
            } else if (type.equals("C")) {
                resource = R.drawable.ic_veiculo_carro_copy;
            }
            iv_ticket.setImageResource(resource);

            // New listeners on every bind keep a recycled row pointing at the vehicle it now
            // shows.
            holderView.getDeleteImage().setOnClickListener(new RemoveVehicleClickListener(holderView, vehicle));
            holderView.getVehicleLayout().setOnClickListener(new ParkVehicleClickListener(holderView, i, vehicle));

        } else {
            // A null entry gets no views set, and the Kotlin null check throws.
            Intrinsics.checkParameterIsNotNull(vehicle, "vehicle");
        }
    }

    @Override
    @NotNull
    public VehicleRegistrationViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_vehicle_registration, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new VehicleRegistrationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.vehicles.size();
    }

    /**
     * Inner so getAdapter returns the enclosing adapter, from which both click listeners fetch the
     * shared listener.
     */
    public final class VehicleRegistrationViewHolder extends RecyclerView.ViewHolder {
        private final ImageView ticketImage;
        private final ImageView deleteImage;
        private final RelativeLayout vehicleLayout;
        private TextView plateText;

        public final TextView getPlateText() {
            return plateText;
        }

        /**
         * plateText is the only view that can be replaced after construction; bind reads it
         * through getPlateText, so a swapped-in view is the one that receives the plate.
         */
        public final void setPlateText(TextView plateText) {
            this.plateText = plateText;
        }

        public final TextView getLastActivationText() {
            return lastActivationText;
        }

        public final ImageView getTicketImage() {
            return ticketImage;
        }

        public final ImageView getDeleteImage() {
            return deleteImage;
        }

        public final RelativeLayout getVehicleLayout() {
            return vehicleLayout;
        }

        public final VehicleRegistrationAdapter getAdapter() {
            return VehicleRegistrationAdapter.this;
        }

        private final TextView lastActivationText;

        public VehicleRegistrationViewHolder(@NotNull View itemView) {
            super(itemView);
            // The plate view is the row's tv_title_ticket view; each view is looked up once per
            // holder rather than on every bind.
            plateText = (TextView) itemView.findViewById(ResourceIds.tv_title_ticket);
            lastActivationText = (TextView) itemView.findViewById(ResourceIds.tv_last_activation);
            ticketImage = (ImageView) itemView.findViewById(ResourceIds.img_ticket);
            deleteImage = (ImageView) itemView.findViewById(ResourceIds.img_delete);
            vehicleLayout = (RelativeLayout) itemView.findViewById(ResourceIds.rl_vehicle);
        }
    }
}
