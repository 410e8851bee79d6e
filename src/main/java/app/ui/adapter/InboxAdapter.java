/*
 * Shows InboxMessage items as RecyclerView rows inflated from item_inbox_message, each with the
 * date and text of one message. onCreateViewHolder builds a MessageViewHolder that caches the
 * row's views. onBindViewHolder fills them from the message at the position and attaches fresh
 * listeners to the card and the remove button, tagged 0 and 1, each holding the holder and the
 * message. The list, context and ViewListener are given once to the constructor, which rejects
 * null for any of them.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.InboxMessage;
import app.resources.ResourceIds;

import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InboxAdapter extends RecyclerView.Adapter implements Bindable<InboxMessage> {
    public ArrayList<InboxMessage> messages;
    public final Context context;
    /**
     * Set by the constructor, which rejects null; it is public and not final, so it can be
     * replaced later.
     */
    public ViewListener<InboxMessage> clickListener;

    public final class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView dayMonthText;
        public TextView messageText;
        public final ImageButton removeButton;
        public final CardView cardView;

        /**
         * Looks up the four child views once by id; a null view throws instead.
         */
        public MessageViewHolder(View view) {
            super(view);
            if (view != null) {
                this.dayMonthText = (TextView) view.findViewById(ResourceIds.tv_day_month);
                this.messageText = (TextView) view.findViewById(ResourceIds.tv_message_left);
                this.removeButton = (ImageButton) view.findViewById(ResourceIds.ib_remove);
                this.cardView = (CardView) view.findViewById(ResourceIds.cv_inbox_message);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }

        /** The adapter that created this holder. */
        public final InboxAdapter getParentAdapter() {
            return InboxAdapter.this;
        }
    }

    /**
     * Null checks run in the order list, context, listener, and the first null throws before any
     * field is assigned; the list is kept by reference.
     */
    public InboxAdapter(ArrayList<InboxMessage> arrayList, Context context2, ViewListener<InboxMessage> viewListener) {
        if (arrayList == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (viewListener != null) {
            this.messages = arrayList;
            this.context = context2;
            this.clickListener = viewListener;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickAdapter");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A null holder throws at the end of the method; a position outside messages makes get
        // throw.
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        if (messageViewHolder != null) {
            Object obj = this.messages.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "this.list[position]");
            InboxMessage inboxMessage = (InboxMessage) obj;
            TextView textView = messageViewHolder.dayMonthText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_day_month");
            textView.setText(inboxMessage.date);
            TextView textView2 = messageViewHolder.messageText;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_message");
            textView2.setText(inboxMessage.message);
            // New listeners on each bind keep a recycled row from reporting the message it showed
            // earlier; tag 0 marks the card body and 1 the remove button.
            messageViewHolder.cardView.setOnClickListener(new InboxItemClickListener(0, messageViewHolder, inboxMessage));
            messageViewHolder.removeButton.setOnClickListener(new InboxItemClickListener(1, messageViewHolder, inboxMessage));
            return;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView attaches rows itself; every view type
            // gets the same layout.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_inbox_message, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new MessageViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        // An empty messages list gives zero rows.
        return this.messages.size();
    }
}
