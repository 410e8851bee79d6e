/*
 * Binds a list of CreditCard objects to RecyclerView rows inflated from item_card.
 * onCreateViewHolder inflates a row, and CardViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the card at the given position and attaches click
 * listeners tagged 0 for the remove icon and 1 for the card body. Rows are recycled, so each bind
 * sets the flag image, badge and corporate label whichever way the card needs. The removable flag,
 * shared by every row, controls the remove icon and the default-card badge.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.CreditCard;
import app.resources.ResourceIds;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

import com.squareup.picasso.Picasso;

import kotlin.jvm.internal.Intrinsics;

/**
 * Items come straight from cards, and getItemCount and onBindViewHolder both index it, so its size
 * must not change without notifying the adapter.
 */
public final class CardAdapter extends RecyclerView.Adapter {
    public ArrayList<CreditCard> cards;
    public final Context context;
    /**
     * Starts true in the constructor; when false, rows hide the remove icon and keep the
     * default-card badge invisible.
     */
    public boolean removable;
    public CardListener listener;

    public interface CardListener {
        void onCardClicked(CreditCard creditCard);

        void onCardRemoveClicked(CreditCard creditCard);
    }

    /**
     * Holds the row's child views, found once by id at creation so binding does no lookups; a null
     * view throws before any field is set.
     */
    public final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flagImage;
        public final ImageView visaImage;
        public final TextView numberText;
        public final TextView brandText;
        public final CardView passCard;
        public final ImageView removeImage;
        public final TextView corporativeText;

        public CardViewHolder(View view) {
            super(view);
            if (view != null) {
                this.flagImage = (ImageView) view.findViewById(ResourceIds.iv_flag);
                this.visaImage = (ImageView) view.findViewById(ResourceIds.iv_visa);
                this.numberText = (TextView) view.findViewById(ResourceIds.tv_number_card);
                this.brandText = (TextView) view.findViewById(ResourceIds.tv_brand);
                this.passCard = (CardView) view.findViewById(ResourceIds.cv_pass);
                this.removeImage = (ImageView) view.findViewById(ResourceIds.iv_remove_card);
                this.corporativeText = (TextView) view.findViewById(ResourceIds.tv_corporative);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }

        /** The adapter that created this holder. */
        public final CardAdapter getAdapter() {
            return CardAdapter.this;
        }
    }

    /**
     * Checks creditCards, context and listener for null in that order and throws on the first
     * missing one, so no partly built adapter is returned; the list is stored by reference, not
     * copied.
     */
    public CardAdapter(ArrayList<CreditCard> arrayList, Context context2, CardListener cardListener) {
        if (arrayList == null) {
            Intrinsics.checkNotNullParameter(null, "creditCards");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (cardListener != null) {
            this.cards = arrayList;
            this.context = context2;
            this.listener = cardListener;
            this.removable = true;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickOpenDialog");
            throw null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // A null holder falls through to the throw at the end; a position outside cards makes get
        // throw.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        if (cardViewHolder != null) {
            Object obj = this.cards.get(i);
            Intrinsics.checkExpressionValueIsNotNull(obj, "this.creditCards[position]");
            CreditCard creditCard = (CreditCard) obj;
            TextView textView = cardViewHolder.numberText;
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_number_card");
            textView.setText(creditCard.number);
            TextView textView2 = cardViewHolder.brandText;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_brand");
            textView2.setText(creditCard.brand);
            if (!this.removable) {
                ImageView imageView = cardViewHolder.removeImage;
                Intrinsics.checkExpressionValueIsNotNull(imageView, "img_delete_card");
                imageView.setVisibility(View.GONE);
            }
            // Both listeners are replaced on every bind so a recycled row reports its current
            // card, not the one it showed before; the remove listener is attached even when its
            // icon is hidden.
            ImageView imageView2 = cardViewHolder.removeImage;
            final CreditCard creditCard2 = creditCard;
            imageView2.setOnClickListener(new unnamed.CardItemClickListener(0, cardViewHolder, creditCard2));
            cardViewHolder.passCard.setOnClickListener(new unnamed.CardItemClickListener(1, cardViewHolder, creditCard2));
            // A non-empty image string is loaded as a URL with Picasso and no completion callback;
            // an empty one uses the bundled ic_card drawable instead.
            if (creditCard.image.length() > 0) {
                Context context2 = this.context;
                ImageView imageView3 = cardViewHolder.flagImage;
                Intrinsics.checkExpressionValueIsNotNull(imageView3, "iv_flag");
                String str = creditCard.image;
                if (context2 == null) {
                    Intrinsics.checkNotNullParameter(null, "context");
                    throw null;
                }
                if (str == null) {
                    Intrinsics.checkNotNullParameter(null, "url");
                    throw null;
                }
                Picasso.get().load(str).into(imageView3, null);
            } else {
                // Cancelling first stops an earlier load started for this recycled view from
                // finishing later and overwriting the placeholder.
                Picasso.get().cancelRequest(cardViewHolder.flagImage);
                cardViewHolder.flagImage.setImageResource(R.drawable.ic_card);
            }
            // The badge shows only when defaultCard and removable are both true; for example, a
            // default card with removable false stays INVISIBLE, which keeps its space, unlike the
            // GONE used below.
            if (!creditCard.defaultCard || !this.removable) {
                ImageView imageView4 = cardViewHolder.visaImage;
                Intrinsics.checkExpressionValueIsNotNull(imageView4, "iv_visa");
                imageView4.setVisibility(View.INVISIBLE);
            } else {
                ImageView imageView5 = cardViewHolder.visaImage;
                Intrinsics.checkExpressionValueIsNotNull(imageView5, "iv_visa");
                imageView5.setVisibility(View.VISIBLE);
            }
            // GONE collapses the label so non-corporate rows take no space for it.
            if (creditCard.corporative) {
                TextView textView3 = cardViewHolder.corporativeText;
                Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_corporative");
                textView3.setVisibility(View.VISIBLE);
            } else {
                TextView textView4 = cardViewHolder.corporativeText;
                Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_corporative");
                textView4.setVisibility(View.GONE);
            }
            // ViewCompat covers all API levels; the number text's name is set directly only from
            // API 21, where View.setTransitionName exists, and older devices skip it.
            ViewCompat.setTransitionName(cardViewHolder.brandText, "iv_card_brand");
            TextView textView5 = cardViewHolder.numberText;
            if (Build.VERSION.SDK_INT >= 21) {
                textView5.setTransitionName("tv_number_card");
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving attachment to RecyclerView; the view type is ignored because every row
            // uses one layout.
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_card, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(inflate, "view");
            return new CardViewHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        // Row count is the live size of cards, so an empty list shows no rows.
        return this.cards.size();
    }
}
