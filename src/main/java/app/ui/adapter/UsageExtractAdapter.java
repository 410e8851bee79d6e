/*
 * Lists ParkingRecord entries as RecyclerView rows from item_usage_extract, each showing a vehicle
 * icon, the plate and a date-and-time line. onCreateViewHolder builds a UsageViewHolder that
 * caches its views, and onBindViewHolder fills them from the record at the position. A tap on the
 * row layout goes through ExtractItemClickListener, which reaches this adapter's clickListener
 * through the holder's getAdapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.ParkingRecord;
import app.resources.ResourceIds;

import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class UsageExtractAdapter extends RecyclerView.Adapter implements Bindable<ParkingRecord> {
    public ArrayList<ParkingRecord> items;
    public final Context context;
    /**
     * Read by ExtractItemClickListener at click time, so replacing it affects rows already bound.
     */
    public ViewListener<ParkingRecord> clickListener;

    public final class UsageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView vehicleImage;
        public final TextView dateText;
        public final TextView plateText;
        public final ConstraintLayout layout;

        /**
         * Finds the layout, icon and two text views once; a null view throws.
         */
        public UsageViewHolder(View view) {
            super(view);
            if (view != null) {
                this.layout = (ConstraintLayout) view.findViewById(ResourceIds.cl_layout);
                this.vehicleImage = (ImageView) view.findViewById(ResourceIds.img_vehicle);
                this.dateText = (TextView) view.findViewById(ResourceIds.tv_date);
                this.plateText = (TextView) view.findViewById(ResourceIds.tv_plate_number);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }

        /**
         * Gives ExtractItemClickListener access to the adapter's clickListener.
         */
        public UsageExtractAdapter getAdapter() {
            return UsageExtractAdapter.this;
        }
    }

    /**
     * Rejects a null list, context or listener, in that order, before assigning anything; the list
     * is stored by reference.
     */
    public UsageExtractAdapter(ArrayList<ParkingRecord> arrayList, Context context2, ViewListener<ParkingRecord> viewListener) {
        if (arrayList == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (viewListener != null) {
            this.items = arrayList;
            this.context = context2;
            this.clickListener = viewListener;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickAdapter");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        UsageViewHolder usageViewHolder = (UsageViewHolder) holder;
        if (usageViewHolder != null) {
            Object obj = this.items.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "this.list[position]");
            ParkingRecord parkingRecord = (ParkingRecord) obj;
            // A record with no type throws rather than picking an icon.
            Integer type = parkingRecord.getType();
            if (type == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Type 1 picks the bike icon and every other value picks the car icon; for example,
            // type 2 shows a car.
            usageViewHolder.vehicleImage.setImageResource(type.intValue() == 1 ? R.drawable.ic_nav_bike : R.drawable.ic_veiculo_carro_copy);
            TextView textView = usageViewHolder.plateText;
            // The text views are null-checked because findViewById gives null when the layout
            // lacks the id, and then that text is just skipped.
            if (textView != null) {
                textView.setText(parkingRecord.getPlate());
            }
            TextView textView2 = usageViewHolder.dateText;
            if (textView2 != null) {
                // date_hour is a format string that receives the record's date and time as its two
                // arguments.
                textView2.setText(this.context.getString(R.string.date_hour, parkingRecord.getDate(), parkingRecord.getTime()));
            }
            // A new listener on each bind ties the tap to this record, not to whatever the
            // recycled row held before.
            usageViewHolder.layout.setOnClickListener(new ExtractItemClickListener(usageViewHolder, parkingRecord));
            return;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // Inflates without attaching, since RecyclerView adds the row; one layout serves every
            // view type.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_usage_extract, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new UsageViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
