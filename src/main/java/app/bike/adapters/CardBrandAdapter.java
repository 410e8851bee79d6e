/*
 * Shows a list of Photo items as RecyclerView cards, each holding one image that Picasso downloads
 * from the item's imageUrl. The constructor takes the list and a Context and rejects null for
 * every argument. The Context inflates rows in onCreateViewHolder, while the items list drives
 * both getItemCount and onBindViewHolder, so setItems changes what both read. Each holder looks up
 * its ImageView once when it is created, and binding only loads a URL into that view.
 */
package app.bike.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.Photo;
import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import br.com.renvavex.Pelotas.bike.R;

import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CardBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Bindable<Photo> {
    public final Context context;
    /**
     * Held by reference, not copied, and read on every getItemCount and bind; setItems replaces it
     * wholesale.
     */
    public List<Photo> items;

    public final class CardBrandHolder extends RecyclerView.ViewHolder {
        public final ImageView cardImage;

        public CardBrandHolder(View view) {
            super(view);
            if (view == null) {
                // Kotlin's Intrinsics.checkNotNullParameter throws a NullPointerException naming
                // the parameter when given null, so the throw after it is never reached; the same
                // pattern guards the other arguments below.
                Intrinsics.checkNotNullParameter(null, "itemView");
                throw null;
            }
            this.cardImage = (ImageView) view.findViewById(ResourceIds.img_card);
            view.findViewById(ResourceIds.view);
        }
    }

    public CardBrandAdapter(List<Photo> list, Context context2, ViewListener<Photo> viewListener) {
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

    /**
     * Only swaps the reference; rows already on screen show the new list once RecyclerView is told
     * of a change, for example through notifyDataSetChanged.
     */
    public void setItems(List<Photo> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // attachToRoot is false because RecyclerView adds the row itself; the parent is still
            // passed so the layout params of the row are resolved against it.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_register_card, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            return new CardBrandHolder(inflate);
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
        CardBrandHolder cardBrandHolder = (CardBrandHolder) viewHolder;
        if (cardBrandHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // A null element stops binding here with a NullPointerException rather than showing an
        // empty card.
        Photo photo = this.items.get(i);
        if (photo == null) {
            Intrinsics.checkNotNullParameter(null, "creditCardBrand");
            throw null;
        }
        View view = cardBrandHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "itemView");
        Context context2 = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull((Object) context2, "itemView.context");
        String logoUrl = photo.imageUrl;
        ImageView imageView = cardBrandHolder.cardImage;
        Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "img_card");
        // A null imageUrl ends binding with a NullPointerException; otherwise Picasso loads in the
        // background with no callback, and this method returns before the image arrives.
        if (logoUrl != null) {
            Picasso.get().load(logoUrl).into(imageView, null);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "url");
        throw null;
    }
}
