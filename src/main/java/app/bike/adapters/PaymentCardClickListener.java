/*
 * Forwards a tap to the clickListener of the adapter that owns the given RateViewHolder, passing
 * that holder's item view and the ZaeRate captured when this listener was made.
 */
package app.bike.adapters;

import android.view.View;

import app.model.ZaeRate;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final RateAdapter.RateViewHolder holder;
    public final ZaeRate card;

    public PaymentCardClickListener(RateAdapter.RateViewHolder rateViewHolder, ZaeRate zaeRate) {
        this.holder = rateViewHolder;
        this.card = zaeRate;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getParentAdapter().clickListener.bindView(this.holder.itemView, this.card);
    }
}
