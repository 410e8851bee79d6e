/*
 * Forwards a tap on a value card to the owning ValueTagAdapter's clickListener, passing the
 * ValueTag captured at bind time and the card's value TextView rather than the tapped row.
 */
package app.bike.adapters;

import android.view.View;

import app.model.ValueTag;

public final class ValueTagItemClickListener implements View.OnClickListener {
    public final ValueTagAdapter.ValueTagHolder holder;
    public final ValueTag item;

    public ValueTagItemClickListener(ValueTagAdapter.ValueTagHolder valueTagHolder, ValueTag valueTag) {
        this.holder = valueTagHolder;
        this.item = valueTag;
    }

    @Override
    public final void onClick(View view) {
        this.holder.getParentAdapter().clickListener.onItemClick(this.item, this.holder.valueTag);
    }
}
