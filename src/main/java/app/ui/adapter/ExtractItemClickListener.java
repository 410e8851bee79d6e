/*
 * Forwards a tap on a usage row to the owning adapter's clickListener, passing the row's itemView
 * and the ParkingRecord captured when the row was bound.
 */
package app.ui.adapter;

import android.view.View;

import app.model.ParkingRecord;

import c.a.a.a.f.callbacks.ViewListener;

import kotlin.jvm.internal.Intrinsics;

public final class ExtractItemClickListener implements View.OnClickListener {
    public final ParkingRecord item;
    public final UsageExtractAdapter.UsageViewHolder holder;

    public ExtractItemClickListener(UsageExtractAdapter.UsageViewHolder usageViewHolder, ParkingRecord parkingRecord) {
        this.holder = usageViewHolder;
        this.item = parkingRecord;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time through the holder, so a listener replaced on the adapter after
        // binding still receives the tap.
        ViewListener<ParkingRecord> viewListener = this.holder.getAdapter().clickListener;
        View view2 = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
        viewListener.bindView(view2, this.item);
    }
}
