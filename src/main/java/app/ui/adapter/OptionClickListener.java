/*
 * Handles a tap on one menu row by passing the row's root view and the option it was bound with to
 * the ViewListener of the adapter that owns the holder.
 */
package app.ui.adapter;

import android.view.View;

import app.model.Option;

public final class OptionClickListener implements View.OnClickListener {

    private final MenuAdapter.OptionViewHolder holder;
    private final Option option;

    public OptionClickListener(MenuAdapter.OptionViewHolder holder, Option option) {
        this.holder = holder;
        this.option = option;
    }

    @Override
    public final void onClick(View view) {
        holder.getAdapter().getListener().bindView(holder.itemView, option);
    }
}
