/*
 * Forwards each page selection from a ViewPager to the static
 * VehicleTabsFragment.scheduleSelectPage, along with the fragment given at construction.
 */
package app.ui.vehicle;

import androidx.viewpager.widget.ViewPager;

public final class PageListener extends ViewPager.SimpleOnPageChangeListener {
    public final VehicleTabsFragment presenter;

    public PageListener(VehicleTabsFragment fragment) {
        this.presenter = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        VehicleTabsFragment.scheduleSelectPage(presenter, position);
    }
}
