package app.ui.adapter;

import android.view.View;

import app.model.InboxMessage;

/**
 * Forwards a tap on an inbox card (index 0) or on its remove button (index 1) to the parent
 * adapter's listener, along with the InboxMessage bound to that row.
 */
public final class InboxItemClickListener implements View.OnClickListener {
    public final int index;
    public final InboxAdapter.MessageViewHolder holder;
    public final InboxMessage item;

    public InboxItemClickListener(int index, InboxAdapter.MessageViewHolder holder, InboxMessage item) {
        this.index = index;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            this.holder.getParentAdapter().clickListener.bindView(this.holder.itemView, this.item);
        } else {
            this.holder.getParentAdapter().clickListener.unbindView(this.holder.itemView, this.item);
        }
    }
}
