/*
 * Shows a list of ZaeRate entries as cards in a RecyclerView, filling each card's texts and
 * picking a vehicle icon from the rate's type. The adapter keeps the list, the context used to
 * inflate item_zae_rate and a click listener given by the caller. onCreateViewHolder inflates a
 * card and wraps it in a RateViewHolder, which looks up its child views once. onBindViewHolder
 * then copies one rate into those views. The list is stored as given, not copied, and getItemCount
 * reads its size on every call.
 */
package app.bike.adapters;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.model.ZaeRate;

import app.resources.ResourceIds;

import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.List;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

public final class RateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Bindable<ZaeRate> {
    /**
     * Public and not final, so the listener passed in at construction can be replaced after the
     * adapter is built.
     */
    public ViewListener<ZaeRate> clickListener;
    public final Context context;
    /**
     * onBindViewHolder indexes this list by position, so positions run from 0 to size minus one,
     * and a null element makes binding fail.
     */
    public List<ZaeRate> rates;

    /**
     * Caches the six child views of one card so binding does not search the view tree each time.
     */
    public final class RateViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout cardLayout;
        public final TextView czadTitleText;
        public final TextView minutesText;
        public final TextView ratePriceText;
        public final TextView titleText;
        public final ImageView vehicleIcon;

        public RateAdapter getParentAdapter() {
            return RateAdapter.this;
        }

        /**
         * findViewById returns null for an id the card layout lacks; the text fields are checked
         * for that only at bind time.
         */
        public RateViewHolder(View view) {
            super(view);
            if (view != null) {
                this.ratePriceText = (TextView) view.findViewById(ResourceIds.tv_price_rate);
                this.minutesText = (TextView) view.findViewById(ResourceIds.tv_minutes_rate);
                this.titleText = (TextView) view.findViewById(ResourceIds.tv_title_rate);
                this.vehicleIcon = (ImageView) view.findViewById(ResourceIds.iv_vehicle);
                this.cardLayout = (ConstraintLayout) view.findViewById(ResourceIds.cl_rate);
                this.czadTitleText = (TextView) view.findViewById(ResourceIds.tv_czad);
                return;
            }
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }
    }

    /**
     * Each argument is checked in the order list, context, listener, and the first null one fails
     * with an exception that names it. The listener is reported as onClickAdapter.
     */
    public RateAdapter(List<ZaeRate> list, Context context, ViewListener<ZaeRate> viewListener) {
        if (list == null) {
            Intrinsics.checkNotNullParameter(null, "list");
            throw null;
        } else if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (viewListener != null) {
            this.rates = list;
            this.context = context;
            this.clickListener = viewListener;
        } else {
            Intrinsics.checkNotNullParameter(null, "onClickAdapter");
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        return this.rates.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_zae_rate, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            return new RateViewHolder(view);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casting null succeeds, so a null holder still reaches the check below, while a holder of
        // another type fails at the cast.
        RateViewHolder rateViewHolder = (RateViewHolder) holder;
        if (rateViewHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        ZaeRate zaeRate = this.rates.get(position);
        if (zaeRate != null) {
            TextView priceView = rateViewHolder.ratePriceText;
            // Each text view is checked before use, so a card layout missing one of the ids fails
            // here with the given label.
            Intrinsics.checkExpressionValueIsNotNull(priceView, "tv_rate_price");
            priceView.setText(zaeRate.price);
            TextView minutesView = rateViewHolder.minutesText;
            Intrinsics.checkExpressionValueIsNotNull(minutesView, "tv_minutes");
            minutesView.setText(zaeRate.description);
            TextView titleView = rateViewHolder.titleText;
            Intrinsics.checkExpressionValueIsNotNull(titleView, "tv_title_rate");
            titleView.setText(zaeRate.title);
            TextView czadView = rateViewHolder.czadTitleText;
            Intrinsics.checkExpressionValueIsNotNull(czadView, "tv_title_czad");
            // The czad title is hidden on every bind, so a recycled row never shows it.
            czadView.setVisibility(View.GONE);
            ImageView vehicleView = rateViewHolder.vehicleIcon;
            String vehicleType = zaeRate.type;
            // A null type ends binding with a NullPointerException after the texts are set but
            // before the icon, the click listener and the transition names are applied.
            if (vehicleType != null) {
                // "D" and "F" keep the truck icon
                int iconRes = R.drawable.ic_truck_gray;
                // A one-character String hashes to its char code, so the cases match B, C, D, F, M
                // and T, and equals rejects other strings that share a hash. For example "M"
                // hashes to 77, equals("M") holds and the moto icon is used. Any string that
                // matches none of the cases gets the car icon.
                switch (vehicleType.hashCode()) {
                    case 66:
                        if (!vehicleType.equals("B")) {
                            iconRes = R.drawable.ic_car_gray;
                            break;
                        } else {
                            iconRes = R.drawable.ic_nav_bike;
                            break;
                        }
                    case 67:
                        // "C" shares the default car icon
                        vehicleType.equals("C");
                        iconRes = R.drawable.ic_car_gray;
                        break;
                    case 68:
                        if (!vehicleType.equals("D")) {
                            iconRes = R.drawable.ic_car_gray;
                            break;
                        }
                        break;
                    case 70:
                        if (!vehicleType.equals("F")) {
                            iconRes = R.drawable.ic_car_gray;
                            break;
                        }
                        break;
                    case 77:
                        if (!vehicleType.equals("M")) {
                            iconRes = R.drawable.ic_car_gray;
                            break;
                        } else {
                            iconRes = R.drawable.ic_moto_bike_gray;
                            break;
                        }
                    case 84:
                        if (!vehicleType.equals("T")) {
                            iconRes = R.drawable.ic_car_gray;
                            break;
                        } else {
                            iconRes = R.drawable.ic_tickets;
                            break;
                        }
                    default:
                        iconRes = R.drawable.ic_car_gray;
                        break;
                }
                vehicleView.setImageResource(iconRes);
                // A new listener is built on every bind from this holder and the current rate, so
                // a recycled card reports the rate it shows now.
                rateViewHolder.cardLayout.setOnClickListener(new PaymentCardClickListener(rateViewHolder, zaeRate));
                View priceTransitionView = rateViewHolder.ratePriceText;
                // Every row gets the same five transition names.
                ViewCompat.setTransitionName(priceTransitionView, "tv_rate_price");
                View minutesTransitionView = rateViewHolder.minutesText;
                int minutesSdk = Build.VERSION.SDK_INT;
                minutesTransitionView.setTransitionName("tv_minutes");
                View titleTransitionView = rateViewHolder.titleText;
                int titleSdk = Build.VERSION.SDK_INT;
                titleTransitionView.setTransitionName("tv_title_rate");
                View vehicleTransitionView = rateViewHolder.vehicleIcon;
                int vehicleSdk = Build.VERSION.SDK_INT;
                vehicleTransitionView.setTransitionName("iv_vehicle");
                View czadTransitionView = rateViewHolder.czadTitleText;
                int czadSdk = Build.VERSION.SDK_INT;
                czadTransitionView.setTransitionName("tv_title_czad");
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "zaeRate");
        throw null;
    }
}
