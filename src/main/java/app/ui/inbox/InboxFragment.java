/*
 * Shows the inbox tab: it reads stored inbox messages from preferences and lists them, or shows an
 * empty-state layout when there are none. Each onCreateView builds a fresh Dagger component to get
 * the preferences. It then fills a RecyclerView with an InboxAdapter that reports item clicks back
 * to this fragment through ViewListener. bindView routes a clicked message to a web, card, problem
 * or video screen by its redirect label.
 */
package app.ui.inbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

import app.resources.ResourceIds;
import app.model.InboxMessage;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.ui.adapter.InboxAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.base.BaseNavigationFragment;
import c.a.a.a.f.callbacks.ViewListener;
import c.a.a.a.f.model.ScreenId;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class InboxFragment extends BaseNavigationFragment implements ViewListener {

    /**
     * Set only when the inbox has messages; it stays unset for an empty inbox.
     */
    public InboxAdapter inboxAdapter;

    public AppPreferences appPreferenceHelper;
    /**
     * View cache that releaseViews empties when the view is destroyed.
     */
    public HashMap _$_findViewCache;

    public InboxFragment() {
        new ArrayList<>();
    }

    @Override
    public void releaseViews() {
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the super call so that cached views are dropped once the view is gone and no
        // stale references carry into the next onCreateView.
        releaseViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        if (inflator == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        // A new component is built on each view creation, with a PreferencesProvider bound to the
        // current context.
        DaggerAppComponent.Builder componentBuilder = DaggerAppComponent.builder();
        Context context = getContext();
        componentBuilder.preferencesProvider = new PreferencesProvider(context);
        DaggerAppComponent appComponent = (DaggerAppComponent) componentBuilder.build();
        appPreferenceHelper = appComponent.providePreferences();

        // Inflated without attaching; the returned view is attached by the fragment system.
        View rootView = inflator.inflate(R.layout.fragment_tab_inbox_message, container, false);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
        RecyclerView rv_list = (RecyclerView) rootView.findViewById(ResourceIds.rv_list);

        AppPreferences appPreferenceHelper = this.appPreferenceHelper;
        if (appPreferenceHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appPreferenceHelper");
            throw null;
        }
        ArrayList<InboxMessage> list = appPreferenceHelper.getInbox();
        // Example: a null list, or one with zero messages, hides the list and shows the
        // empty-state layout, and no adapter is created.
        if (list == null || list.isEmpty()) {
            Intrinsics.checkExpressionValueIsNotNull(rv_list, "recyclerView");
            rv_list.setVisibility(View.GONE);
            ViewGroup withoutInbox = (ConstraintLayout) rootView.findViewById(ResourceIds.cl_without_inbox);
            Intrinsics.checkExpressionValueIsNotNull(withoutInbox, "rootView.cl_without_inbox");
            withoutInbox.setVisibility(View.VISIBLE);
        } else {
            ViewGroup withoutInbox = (ConstraintLayout) rootView.findViewById(ResourceIds.cl_without_inbox);
            Intrinsics.checkExpressionValueIsNotNull(withoutInbox, "rootView.cl_without_inbox");
            withoutInbox.setVisibility(View.GONE);
            Context adapterContext = getContext();
            // The adapter needs a context; a detached fragment throws here.
            if (adapterContext == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.checkExpressionValueIsNotNull(adapterContext, "context!!");
            // This fragment is the adapter's ViewListener, so item clicks come back to bindView.
            inboxAdapter = new InboxAdapter(list, adapterContext, this);
            Intrinsics.checkExpressionValueIsNotNull(rv_list, "recyclerView");
            InboxAdapter inboxAdapter = this.inboxAdapter;
            if (inboxAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            rv_list.setAdapter(inboxAdapter);
            rv_list.addItemDecoration(new SpacingItemDecoration(8));
            rv_list.setItemAnimator(new DefaultItemAnimator());
            // Declares that adapter changes do not change the RecyclerView's own size, so it can
            // skip a full layout pass.
            rv_list.setHasFixedSize(true);
            rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        return rootView;
    }

    /**
     * Handles an item click: the element must be an InboxMessage, or the cast throws before the
     * null checks run.
     */
    @Override
    public void bindView(View view, Object elementClick) {
        InboxMessage inbox = (InboxMessage) elementClick;
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (inbox == null) {
            Intrinsics.checkNotNullParameter(null, "element");
            throw null;
        }

        Bundle bundle = new Bundle();
        // Only messages whose action is Boolean true do anything; a null or false action ignores
        // the click.
        if (Intrinsics.areEqual(inbox.action, Boolean.valueOf(true))) {
            // The casts select the equality check rather than the not-null check
            if (Intrinsics.areEqual((Object) inbox.actionRedirect, (Object) ScreenId.WEB.label)) {
                // Example: action true with the WEB label opens BrowserActivity with the message
                // URL under the key url.
                bundle.putString("url", inbox.getUrl());
                openActivityWithBundle(BrowserActivity.class, bundle);
            } else if (Intrinsics.areEqual((Object) inbox.actionRedirect, (Object) ScreenId.ADD_CARD.label)) {
                // The card and problem screens open with no extras.
                openActivity(RegisterCardActivity.class);
            } else if (Intrinsics.areEqual((Object) inbox.actionRedirect, (Object) ScreenId.REPORT_PROBLEM.label)) {
                openActivity(ProblemsActivity.class);
            } else if (Intrinsics.areEqual((Object) inbox.actionRedirect, (Object) ScreenId.VIDEO.label)) {
                // The video screen reads the URL under its own extra key; a redirect that matches
                // no label opens nothing.
                bundle.putString(VideoActivity.Companion.getExtraKey(), inbox.getUrl());
                openActivityWithBundle(VideoActivity.class, bundle);
            }
        }
    }

    /**
     * Only checks its arguments; nothing is released per item.
     */
    @Override
    public void unbindView(View view, Object element) {
        InboxMessage inbox = (InboxMessage) element;
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (inbox == null) {
            Intrinsics.checkNotNullParameter(null, "element");
            throw null;
        }
    }
}
