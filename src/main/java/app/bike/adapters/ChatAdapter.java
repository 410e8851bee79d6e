/*
 * Renders a list of ChatMessage items as chat bubbles, choosing for each message between a left
 * bubble with an avatar for bot messages and a right bubble for all other messages. Every row is
 * inflated from one layout that holds both bubbles and the avatar. The holder finds those three
 * views once, and onBindViewHolder toggles their visibility and writes the message text into
 * whichever bubble is shown. The constructor rejects null for the list, the Context and the
 * listener, and both getItemCount and binding read the stored list.
 */
package app.bike.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.ChatMessage;
import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import br.com.renvavex.Pelotas.bike.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Bindable<ChatMessage> {
    public final Context context;
    /**
     * Positions from RecyclerView index straight into this list, so they must stay within its
     * current size.
     */
    public List<ChatMessage> items;

    public final class ChatHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView leftMessage;
        public final TextView rightMessage;

        /**
         * All three views live in the same row layout; finding them once here leaves binding with
         * only visibility and text changes.
         */
        public ChatHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "itemView");
                throw null;
            }
            this.leftMessage = (TextView) view.findViewById(ResourceIds.tv_message_left);
            this.rightMessage = (TextView) view.findViewById(ResourceIds.tv_message_right);
            this.avatar = (ImageView) view.findViewById(ResourceIds.iv_avatar);
        }
    }

    public ChatAdapter(List<ChatMessage> list, Context context2, ViewListener<ChatMessage> viewListener) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (viewListener != null) {
            this.items = list;
            this.context = context2;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickAdapter");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_chat_bot, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            return new ChatHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Assigned by whichever branch runs, so the single setText at the end writes into the
        // bubble that is visible.
        TextView textView;
        ChatHolder chatHolder = (ChatHolder) viewHolder;
        if (chatHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        ChatMessage chatMessage = this.items.get(i);
        if (chatMessage == null) {
            Intrinsics.checkNotNullParameter(null, "chat");
            throw null;
        } else if (chatMessage.isChatBot) {
            TextView textView2 = chatHolder.rightMessage;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tv_message_right");
            textView2.setVisibility(View.GONE);
            TextView textView3 = chatHolder.leftMessage;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "tv_message_left");
            textView3.setVisibility(View.VISIBLE);
            ImageView imageView = chatHolder.avatar;
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "iv_avatar");
            imageView.setVisibility(View.VISIBLE);
            textView = chatHolder.leftMessage;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_message_left");
        } else {
            ImageView imageView2 = chatHolder.avatar;
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView2, "iv_avatar");
            imageView2.setVisibility(View.GONE);
            TextView textView4 = chatHolder.leftMessage;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView4, "tv_message_left");
            textView4.setVisibility(View.GONE);
            TextView textView5 = chatHolder.rightMessage;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView5, "tv_message_right");
            textView5.setVisibility(View.VISIBLE);
            textView = chatHolder.rightMessage;
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_message_right");
        }
        textView.setText(chatMessage.getMessage());
    }
}
