/*
 * Shows a list of Option entries in a RecyclerView, one item_option row each, with a title, an
 * optional badge and an icon. onCreateViewHolder inflates a row, and OptionViewHolder looks up its
 * four views once. onBindViewHolder fills those views from the option at that position and
 * attaches an OptionClickListener to the row layout. Because OptionViewHolder is an inner class,
 * each holder can reach its adapter, and through it the ViewListener given to the constructor,
 * which receives every tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import c.a.a.a.f.callbacks.Bindable;
import c.a.a.a.f.callbacks.ViewListener;
import app.model.Option;
import app.resources.ResourceIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.OptionViewHolder> implements Bindable<Option> {

    /**
     * Read by position on each bind and sized by getItemCount; the constructor stores the caller's
     * list itself, so later changes to it show up here only once the adapter is notified.
     */
    public List<Option> options;
    private final Context context;
    /**
     * Receives the taps from every row, fetched by OptionClickListener through getListener.
     */
    private ViewListener<Option> listener;

    public MenuAdapter(@NotNull List<Option> list, @NotNull Context context, @NotNull ViewListener<Option> onClickAdapter) {
        options = list;
        this.context = context;
        this.listener = onClickAdapter;
    }

    @Override
    public void onBindViewHolder(@NotNull OptionViewHolder holderView, int i) {
        Option option = options.get(i);
        // A null entry skips all view setup and falls through to the Kotlin null check below,
        // which throws.
        if(option != null) {
            TextView tv_title = holderView.getTitleText();
            Intrinsics.checkExpressionValueIsNotNull(tv_title, "tv_title");
            tv_title.setText(option.getTitle());
            TextView tv_badge = holderView.getBadgeText();
            Intrinsics.checkExpressionValueIsNotNull(tv_badge, "tv_badge");
            tv_badge.setText(option.getBadge());
            // The badge shows only when its text has at least one character; a zero-length badge
            // is set to GONE so it takes no space in the row, unlike INVISIBLE, which would keep
            // its room.
            if(option.getBadge().length() > 0) {
                tv_badge = holderView.getBadgeText();
                Intrinsics.checkExpressionValueIsNotNull(tv_badge, "tv_badge");
                tv_badge.setText(option.getBadge());
                tv_badge = holderView.getBadgeText();
                Intrinsics.checkExpressionValueIsNotNull(tv_badge, "tv_badge");
                tv_badge.setVisibility(View.VISIBLE);
            } else {
                tv_badge = holderView.getBadgeText();
                Intrinsics.checkExpressionValueIsNotNull(tv_badge, "tv_badge");
                tv_badge.setVisibility(View.GONE);
            }
            AppCompatImageView iv_option = holderView.getOptionIcon();
            Intrinsics.checkExpressionValueIsNotNull(iv_option, "iv_option");
            // getImage supplies a drawable resource id, resolved against the adapter's context and
            // set as the icon's background rather than its image.
            iv_option.setBackground(ContextCompat.getDrawable(this.context, (option.getImage())));
            // A new listener is attached on every bind, so a recycled row always reports the
            // option it currently shows, not the one it was first bound to.
            holderView.getOptionLayout().setOnClickListener(new OptionClickListener(holderView, option));
            return;
        }
        Intrinsics.checkParameterIsNotNull(option, "option");
    }

    @Override
    @NotNull
    public OptionViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false so RecyclerView can add the row itself, while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_option, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new OptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    public ViewListener<Option> getListener() {
        return listener;
    }

    /**
     * Inner rather than static, so getAdapter can return the enclosing MenuAdapter; the view
     * lookups run once per holder, not on each bind.
     */
    public final class OptionViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView optionIcon;
        private final TextView titleText;
        private final TextView badgeText;
        private final ConstraintLayout optionLayout;

        public OptionViewHolder(@NotNull View itemView) {
            super(itemView);
            optionIcon = (AppCompatImageView) itemView.findViewById(ResourceIds.iv_option);
            titleText = (TextView) itemView.findViewById(ResourceIds.tv_title);
            badgeText = (TextView) itemView.findViewById(ResourceIds.tv_badge);
            optionLayout = (ConstraintLayout) itemView.findViewById(ResourceIds.cl_option);
        }

        public AppCompatImageView getOptionIcon() {
            return optionIcon;
        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getBadgeText() {
            return badgeText;
        }

        public ConstraintLayout getOptionLayout() {
            return optionLayout;
        }

        public MenuAdapter getAdapter() {
            return MenuAdapter.this;
        }
    }
}
