/*
 * Shows ValueTag amounts as cards with a currency label and an HTML-formatted value, styles each
 * card as enabled or disabled from the tag's enable flag, and reports taps through the adapter's
 * own ValueTagClickListener interface. onBindViewHolder fills both texts, leaves colours and
 * background to setHighlighted, and attaches a ValueTagItemClickListener that calls
 * clickListener.onItemClick with the tag and the holder's value TextView. The stored Context
 * serves string and colour lookups, while rows are inflated from the parent's context. The list is
 * held by reference and sets the count in getItemCount.
 */
package app.bike.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.ValueTag;

import br.com.renvavex.Pelotas.bike.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ValueTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ValueTagClickListener clickListener;
    public final Context context;
    public final ArrayList<ValueTag> valueTags;

    /**
     * Caches only the value TextView; the currency label and the background are looked up through
     * itemView on every bind and in setHighlighted.
     */
    public final class ValueTagHolder extends RecyclerView.ViewHolder {
        public final TextView valueTag;

        public ValueTagHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.checkNotNullParameter(null, "itemView");
                throw null;
            }
            TextView textView = (TextView) view.findViewById(ResourceIds.tv_valueTag);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.tv_valueTag");
            this.valueTag = textView;
        }

        /** The adapter that created this holder. */
        public final ValueTagAdapter getParentAdapter() {
            return ValueTagAdapter.this;
        }
    }

    /**
     * Receives the tapped ValueTag and the value TextView of its row, not the whole card.
     */
    public interface ValueTagClickListener {
        void onItemClick(ValueTag valueTag, View view);
    }

    public ValueTagAdapter(ArrayList<ValueTag> arrayList, Context context2, ValueTagClickListener valueTagClickListener) {
        if (arrayList == null) {
            Intrinsics.checkNotNullParameter(null, "valueTags");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (valueTagClickListener != null) {
            this.valueTags = arrayList;
            this.context = context2;
            this.clickListener = valueTagClickListener;
        } else {
            Intrinsics.checkNotNullParameter(null, "clickInterface");
            throw null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            // Inflated with the parent's context, so theme attributes come from the RecyclerView
            // rather than from the Context passed to the constructor.
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_value_card, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
            return new ValueTagHolder(inflate);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }

    @Override
    public int getItemCount() {
        return this.valueTags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ValueTagHolder valueTagHolder = (ValueTagHolder) viewHolder;
        if (valueTagHolder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        ValueTag valueTag = this.valueTags.get(i);
        Intrinsics.checkExpressionValueIsNotNull((Object) valueTag, "valueTags[position]");
        ValueTag valueTag2 = valueTag;
        View itemView = valueTagHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "itemView");
        // The currency view is not cached in the holder, so this findViewById runs on every bind.
        TextView textView = (TextView) itemView.findViewById(ResourceIds.tv_currecy);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "itemView.tv_currecy");
        textView.setText(valueTag2.currencyText);
        TextView valueText = valueTagHolder.valueTag;
        // The value label is inserted into the value_card_without_dolar string and the whole
        // result is then parsed as HTML, so markup in the resource or in the label shapes the
        // displayed text.
        String string = valueTagHolder.getParentAdapter().context.getString(R.string.value_card_without_dolar, valueTag2.getValueLabel());
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.stri\u2026lar, valueTag.valueLabel)");
        Spanned spanned;
        String expression;
        // Html.FROM_HTML_MODE_COMPACT (63) needs API 24
        if (Build.VERSION.SDK_INT >= 24) {
            spanned = Html.fromHtml(string, 63);
            expression = "Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)";
        } else {
            // Below API 24 only the one-argument form exists, and it parses in legacy mode rather
            // than compact mode.
            spanned = Html.fromHtml(string);
            expression = "Html.fromHtml(text)";
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) spanned, expression);
        valueText.setText(spanned);
        ValueTagAdapter adapter = valueTagHolder.getParentAdapter();
        View itemView2 = valueTagHolder.itemView;
        Intrinsics.checkExpressionValueIsNotNull((Object) itemView2, "itemView");
        // Runs on every bind because a recycled card keeps the colours and background of the tag
        // it showed last.
        adapter.setHighlighted(itemView2, valueTag2.enable);
        // The listener captures this holder and tag, so each bind replaces the one set for the
        // previous tag.
        valueTagHolder.itemView.setOnClickListener(new ValueTagItemClickListener(valueTagHolder, valueTag2));
    }

    /**
     * Styles a card as enabled when z is true and as disabled otherwise. Both branches set the
     * currency colour and the background, and the chosen colour is then applied to the value text
     * as well, so the two texts always match. For example, z false gives colorGreyMedium on both
     * texts and the value_gradient_drawable_off background.
     */
    public final void setHighlighted(View view, boolean z) {
        // Holds a colour resource id, not a resolved colour; ContextCompat.getColor resolves it
        // against the adapter's Context below.
        int color;
        if (!z) {
            TextView textView = (TextView) view.findViewById(ResourceIds.tv_currecy);
            color = R.color.colorGreyMedium;
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.colorGreyMedium));
            ((ConstraintLayout) view.findViewById(ResourceIds.cl_background)).setBackgroundResource(R.drawable.value_gradient_drawable_off);
        } else {
            TextView textView2 = (TextView) view.findViewById(ResourceIds.tv_currecy);
            color = R.color.colorGrey;
            textView2.setTextColor(ContextCompat.getColor(this.context, R.color.colorGrey));
            ((ConstraintLayout) view.findViewById(ResourceIds.cl_background)).setBackgroundResource(R.drawable.value_gradient_drawable);
        }
        TextView textView3 = (TextView) view.findViewById(ResourceIds.tv_valueTag);
        textView3.setTextColor(ContextCompat.getColor(this.context, color));
    }
}
