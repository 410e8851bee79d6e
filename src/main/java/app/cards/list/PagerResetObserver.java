/*
 * Moves the ViewPager back to its first page whenever the observed String changes; the string's
 * value is ignored.
 */
package app.cards.list;

import androidx.viewpager.widget.ViewPager;

import androidx.lifecycle.Observer;

public final class PagerResetObserver implements Observer<String> {
    public final ViewPager pager;

    public PagerResetObserver(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onChanged(String title) {
        this.pager.setCurrentItem(0);
    }
}
