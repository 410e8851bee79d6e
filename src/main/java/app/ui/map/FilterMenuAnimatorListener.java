/*
 * Swaps the filter menu's icon when its animation starts. It shows the filter icon if fam_filter
 * reports open at that moment, otherwise the close icon. Both lookups go through the fragment's
 * view cache, so the fragment's view must exist.
 */
package app.ui.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;

import com.github.clans.fab.FloatingActionMenu;

public final class FilterMenuAnimatorListener extends AnimatorListenerAdapter {

    public final MapFragment fragment;

    @Override
    public void onAnimationStart(Animator animation) {

        FloatingActionMenu fabMenu1 = (FloatingActionMenu) this.fragment.findViewCached(ResourceIds.fam_filter);
        ImageView iv_menu_icon = fabMenu1.getMenuIconView();
        FloatingActionMenu fabMenu = (FloatingActionMenu) this.fragment.findViewCached(ResourceIds.fam_filter);

        iv_menu_icon.setImageResource(fabMenu.isOpened() ? R.drawable.ic_filter : R.drawable.ic_close);
    }

    public FilterMenuAnimatorListener(MapFragment mapFragment) {
        this.fragment = mapFragment;
    }
}
