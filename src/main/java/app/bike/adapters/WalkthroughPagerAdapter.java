/*
 * Supplies one WelcomeFragment for each WalkthroughPage in the list given to the constructor, with
 * the page count equal to that list's size. FragmentStatePagerAdapter calls getItem whenever it
 * needs a fragment for a position and may later discard it, so each call builds a new fragment
 * that carries its page id in the arguments instead of keeping instances.
 */
package app.bike.adapters;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.walkthrough.WalkthroughPage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import android.os.Bundle;

import welcome.WelcomeFragment;

public final class WalkthroughPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public final ArrayList<WalkthroughPage> walkthroughs;

    /**
     * Java requires the superclass call first, so the null checks can only follow it; a null
     * argument still ends construction with a NullPointerException naming it.
     */
    public WalkthroughPagerAdapter(FragmentManager fragmentManager, Context context2, ArrayList<WalkthroughPage> arrayList) {
        super(fragmentManager);
        if (fragmentManager == null) {
            Intrinsics.checkNotNullParameter(null, "fragmentManager");
            throw null;
        } else if (context2 == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (arrayList != null) {
            this.context = context2;
            this.walkthroughs = arrayList;
        } else {
            Intrinsics.checkNotNullParameter(null, "walkthroughEnum");
            throw null;
        }
    }

    @Override
    public int getCount() {
        return this.walkthroughs.size();
    }

    /**
     * One WelcomeFragment per page, told its page by id under "welcome".
     */
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // Arguments are kept when the fragment is recreated, which constructor parameters and
        // fields are not; position must be below getCount or ArrayList.get throws.
        args.putInt("welcome", this.walkthroughs.get(position).id);
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
