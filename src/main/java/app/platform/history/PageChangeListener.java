/*
 * Forwards each ViewPager page selection to the owning PurchaseTabsFragment, passing the selected
 * position to its selectTab method unchanged.
 */
package app.platform.history;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PurchaseTabsFragment owner;

    @Override
    public void onPageSelected(int position) {
        this.owner.selectTab(position);
    }

    public PageChangeListener(PurchaseTabsFragment owner) {
        this.owner = owner;
    }
}
