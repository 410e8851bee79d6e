/*
 * Forwards each page selection to TabNotificationFragment's companion postSelectPage, passing the
 * owning fragment and the selected position.
 */
package app.ui.inbox;

import androidx.viewpager.widget.ViewPager;

public final class InboxPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final TabNotificationFragment owner;

    public InboxPageChangeListener(TabNotificationFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        TabNotificationFragment.Companion.postSelectPage(this.owner, position);
    }
}
