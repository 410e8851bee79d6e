/*
 * Gives each RecyclerView item the same spacing on the left, right and top, with extra top room
 * for the first item and a bottom margin of twice the spacing after the last. For spacing 10 in a
 * three-item list, item 0 gets top 15, items 1 and 2 get top 10, and item 2 gets bottom 20; every
 * item gets left and right 10. A single item gets both top 15 and bottom 20.
 */
package app.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    @Override
    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");

        Intrinsics.checkParameterIsNotNull(view, "view");

        Intrinsics.checkParameterIsNotNull(parent, "parent");

        Intrinsics.checkParameterIsNotNull(state, "state");
        // The first item gets a little extra space on top
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? this.spacing + 5 : this.spacing;
        int adapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter set, the throwNpe call ends the layout pass with a NullPointerException.
        if (adapter == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(adapter, "parent.adapter!!");
        // The last item gets double spacing below it
        if (adapterPosition == adapter.getItemCount() - 1) {
            outRect.bottom = this.spacing * 2;
        }

        int horizontal = outRect.left = this.spacing;
        outRect.right = horizontal;
    }

    public SpacingItemDecoration(int spacing) {
        super();
        this.spacing = spacing;
    }
}
