/*
 * Forwards each ViewPager page selection, with its position, to
 * WalletTabsFragment.notifyPageSelected for the owning fragment.
 */
package app.cards.list;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WalletTabsFragment owner;

    public PageChangeListener(WalletTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        WalletTabsFragment.notifyPageSelected(this.owner, position);
    }
}
