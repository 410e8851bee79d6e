/*
 * Lists BikeRate passes as clickable cards showing a price, a description and a title, and reports
 * a tap on a card to the ViewListener given at construction. Each PassHolder finds its views once.
 * onBindViewHolder fills the texts from the BikeRate at that position and attaches a
 * PassClickListener, which reaches clickAdapter through getParentAdapter, so the listener is read
 * at click time rather than captured. Binding also gives the description, title, price and ticket
 * image fixed transition names.
 */
package app.bike.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.BikeRate;
import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import br.com.renvavex.Pelotas.bike.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IxmeVexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Bindable<BikeRate> {
    /**
     * Looked up on every click by PassClickListener, so reassigning it changes where later clicks
     * go, even for rows already bound.
     */
    public ViewListener<BikeRate> clickAdapter;
    public final Context context;
    public List<BikeRate> items;

    /**
     * An inner class, so it can hand PassClickListener its owning adapter through
     * getParentAdapter.
     */
    public final class PassHolder extends RecyclerView.ViewHolder {
        public final CardView card;
        public final TextView price;
        public final TextView titleDescription;
        public final TextView titlePass;
        public final AppCompatImageButton ticketImage;

        public PassHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "itemView");
                throw null;
            }
            this.titleDescription = (TextView) view.findViewById(ResourceIds.tv_title_date_expires);
            this.titlePass = (TextView) view.findViewById(ResourceIds.tv_title_ticket);
            this.price = (TextView) view.findViewById(ResourceIds.tv_cad);
            this.card = (CardView) view.findViewById(ResourceIds.cv_pass);
            this.ticketImage = (AppCompatImageButton) view.findViewById(ResourceIds.img_ticket);
        }

        /** The adapter that created this holder. */
        public final IxmeVexAdapter getParentAdapter() {
            return IxmeVexAdapter.this;
        }
    }

    public IxmeVexAdapter(List<BikeRate> list, Context context2, ViewListener<BikeRate> viewListener) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (viewListener != null) {
            this.items = list;
            this.context = context2;
            this.clickAdapter = viewListener;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickAdapter");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_buy_pass, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            return new PassHolder(inflate);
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
        PassHolder passHolder = (PassHolder) viewHolder;
        if (passHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // A null element stops binding with a NullPointerException naming bikeRate.
        BikeRate bikeRate = this.items.get(i);
        if (bikeRate == null) {
            Intrinsics.checkNotNullParameter(null, "bikeRate");
            throw null;
        }
        TextView textView = passHolder.price;
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "tv_price");
        textView.setText(bikeRate.getPrice());
        TextView textView2 = passHolder.titleDescription;
        Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "tv_title_description");
        textView2.setText(bikeRate.description);
        TextView textView3 = passHolder.titlePass;
        Intrinsics.checkExpressionValueIsNotNull((Object) textView3, "tv_title_pass");
        textView3.setText(bikeRate.getTitle());
        // A fresh listener is made on each bind, so a recycled card reports the BikeRate it shows
        // now, not the one it showed before.
        passHolder.card.setOnClickListener(new PassClickListener(passHolder, bikeRate));
        // Every row receives the same four fixed transition names, whatever its position.
        ViewCompat.setTransitionName(passHolder.titleDescription, "tv_title_description");
        passHolder.titlePass.setTransitionName("tv_title_pass");
        passHolder.price.setTransitionName("tv_price");
        passHolder.ticketImage.setTransitionName("img_ticket");
    }
}
