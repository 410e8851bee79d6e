/*
 * Forwards a tap on a pass card to the owning IxmeVexAdapter's clickAdapter, passing the row's
 * item view and the BikeRate captured when the row was bound.
 */
package app.bike.adapters;

import android.view.View;

import app.model.BikeRate;

public final class PassClickListener implements View.OnClickListener {
    public final IxmeVexAdapter.PassHolder holder;
    public final BikeRate rate;

    public PassClickListener(IxmeVexAdapter.PassHolder holder2, BikeRate bikeRate) {
        this.holder = holder2;
        this.rate = bikeRate;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getParentAdapter().clickAdapter.bindView(this.holder.itemView, this.rate);
    }
}
