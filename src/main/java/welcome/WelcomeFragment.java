/*
 * Inflates one walkthrough page layout, chosen by the integer stored under the "welcome" argument,
 * and empties its view cache when the view is destroyed.
 */
package welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.walkthrough.WalkthroughPage;
import app.ui.base.BaseNavigationFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeFragment extends BaseNavigationFragment {

    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        Bundle arg = this.getArguments();
        // Arguments are required; without them throwNpe throws a NullPointerException before
        // anything is inflated.
        if(arg == null){
            Intrinsics.throwNpe();
            throw null;
        }
        // A missing key yields Integer.MIN_VALUE, which is passed to fromId unchanged.
        int page = arg.getInt("welcome", Integer.MIN_VALUE);
        WalkthroughPage walkPage = WalkthroughPage.Companion.fromId(page);
        return inflater.inflate(walkPage.layoutRes, container, false);
    }

    @Override
    public void releaseViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared only after the superclass has finished tearing down the view.
        this.releaseViews();
    }
}
