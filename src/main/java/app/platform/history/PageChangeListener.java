package app.platform.history;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener extends ViewPager.m_2 {
    public final PurchaseTabsFragment owner;

    @Override
    public void c(int position) {
        // Passes each selected page index to the owner's tab selection.
        PurchaseTabsFragment.postSelectTab(this.owner, position);
    }

    public PageChangeListener(PurchaseTabsFragment owner) {
        this.owner = owner;
    }
}
