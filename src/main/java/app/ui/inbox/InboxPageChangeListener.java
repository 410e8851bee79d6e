package app.ui.inbox;

import androidx.viewpager.widget.ViewPager;

public final class InboxPageChangeListener extends ViewPager.m_2 {

    public final TabNotificationFragment owner;

    public InboxPageChangeListener(TabNotificationFragment fragment) {
        this.owner = fragment;
    }

    /**
     * Hands each newly selected page position to the owning fragment's tab selection.
     */
    @Override
    public void c(int position) {
        TabNotificationFragment.selectTab(this.owner, position);
    }
}
