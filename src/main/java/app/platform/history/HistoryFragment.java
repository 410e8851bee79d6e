/*
 * Shows a user's purchase history in an expandable list, or an empty-state layout when there is
 * none. onCreateView must run first: it stores the root view, builds the Dagger component, binds
 * the presenter to this view and its activity, and creates the adapter around purchases and
 * purchaseIndex. Lists arrive two ways: the presenter calls showHistory, and an activity-scoped
 * view model event makes the fragment reread the history stored in preferences. Both replace
 * purchases and call showPurchases, which toggles the two layouts and posts one
 * AddPurchaseRunnable per purchase to the UI thread.
 */
package app.platform.history;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.bike.ui.DialogBuilder;
import app.bike.ui.ItemViewModel;
import app.cache.model.HistoryResponse;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.model.ApiError;
import app.model.ErrorResponse;
import app.model.PurchaseHistory;
import app.prefs.AppPreferences;
import app.resources.ResourceIds;
import app.ui.adapter.PurchaseHistoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class HistoryFragment extends Fragment implements HistoryView {
    /**
     * Views found by findViewCached, keyed by id; onDestroyView empties it so a new view hierarchy
     * is looked up afresh.
     */
    public HashMap viewCache;
    public AppPreferences appPreferenceHelper;
    public HistoryPresenter presenter;
    /**
     * The list last shown; showHistory and the view-model observer each replace it with a new
     * list.
     */
    public ArrayList<PurchaseHistory> purchases;

    /**
     * Built in onCreateView; AddPurchaseRunnable fills its headers and children.
     */
    public PurchaseHistoryAdapter adapter;
    public MaterialDialog.Builder errorDialog;

    /**
     * The fragment only creates this map and passes it to the adapter.
     */
    public final HashMap<PurchaseHistory, PurchaseHistory> purchaseIndex;

    public View rootView;

    public DisplayMetrics displayMetrics;

    public ExpandableListView listView;

    /**
     * Window width in pixels, used to place the group indicator near the right edge.
     */
    public int screenWidth;

    public final void showPurchases() {
        // isEmpty() ^ true is a negation, so the list branch runs only for a non-empty list.
        if (this.purchases.isEmpty() ^ true) {
            ConstraintLayout emptyView = (ConstraintLayout)this.findViewCached(ResourceIds.cl_without_history);
            emptyView.setVisibility(View.GONE);
            ExpandableListView purchaseList = (ExpandableListView)this.findViewCached(ResourceIds.expList_purchases);
            purchaseList.setVisibility(View.VISIBLE);

            // runOnUiThread runs at once when already on the UI thread and queues otherwise;
            // either way each call appends every current purchase to the adapter, one add and
            // redraw per purchase.
            for (PurchaseHistory purchase : this.purchases) {
                Activity activity = this.getActivity();
                activity.runOnUiThread(new AddPurchaseRunnable(this, purchase));
            }
        } else {
            ExpandableListView purchaseList = (ExpandableListView)this.findViewCached(ResourceIds.expList_purchases);
            purchaseList.setVisibility(View.GONE);
            ConstraintLayout emptyView = (ConstraintLayout)this.findViewCached(ResourceIds.cl_without_history);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public final PurchaseHistoryAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void showError(ErrorResponse error) {
        // The dialog is built even when the fragment is not added, but it is shown only while
        // isAdded() holds.
        DialogBuilder builder = new DialogBuilder(this.getContext());
        Drawable icon = ContextCompat.getDrawable(this.getActivity(), br.com.renvavex.Pelotas.bike.R.drawable.ic_alert_message);
        ApiError message = error.message;
        this.errorDialog = builder.buildSimpleDialog(icon, message.userTitle, message.userMessage);
        if (this.isAdded()) {
            MaterialDialog.Builder dialog = this.errorDialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        ProgressBar progressBar;
        if (isLoading) {
            // The bar is found through rootView, not the cache, so this works as soon as
            // onCreateView has stored the root.
            progressBar = (ProgressBar)this.rootView.findViewById(ResourceIds.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar = (ProgressBar)this.rootView.findViewById(ResourceIds.progressBar);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Messages from the presenter, including the session message, are ignored here.
     */
    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showHistory(HistoryResponse historyResponse) {
        // A missing history or purchase list throws NullPointerException instead of changing the
        // display.
        HistoryResponse.HistoryData history = historyResponse.history;
        ArrayList<PurchaseHistory> purchaseHistory = history != null ? history.purchaseHistory : null;
        if (purchaseHistory == null) {
            throw new NullPointerException();
        }
        this.purchases = purchaseHistory;
        this.showPurchases();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            // Cached views must not outlive the destroyed hierarchy; the next findViewCached
            // searches the new one.
            cache.clear();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(br.com.renvavex.Pelotas.bike.R.layout.fragment_tab_purchases_history, container, false);
        this.rootView = view;
        this.listView = (ExpandableListView)this.rootView.findViewById(ResourceIds.expList_purchases);
        this.displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenWidth = this.displayMetrics.widthPixels;
        // Bounds are measured back from the right edge: with width 1080 at density 2.0, 90dp is
        // 180px and 10dp is 20px, so the indicator spans 900 to 1060.
        this.listView.setIndicatorBounds(this.screenWidth - this.dpToPx(90.0F), this.screenWidth - this.dpToPx(10.0F));
        DaggerAppComponent.Builder componentBuilder = DaggerAppComponent.builder();
        componentBuilder.preferencesProvider = new PreferencesProvider(this.getContext());
        DaggerAppComponent component = (DaggerAppComponent)componentBuilder.build();
        this.presenter = component.routeModule.provideRouteFinder();
        this.appPreferenceHelper = component.providePreferences();
        this.presenter = component.provideRoute();
        // bind and attach supply the view and context that the presenter's loadHistory reads, so
        // they must come before any load.
        this.presenter.bind(this);
        this.presenter.attach(this.getActivity());
        // The adapter gets the list and index present at this point; later lists reach it through
        // AddPurchaseRunnable.
        this.adapter = new PurchaseHistoryAdapter(this.getActivity(), this.purchases, this.purchaseIndex);
        this.listView.setAdapter(this.adapter);
        // The view model is scoped to the activity, so it is shared with anything else in that
        // activity that uses ItemViewModel; observation ends with this fragment's view lifecycle.
        ItemViewModel viewModel = new ViewModelProvider(this.getActivity()).get(ItemViewModel.class);
        viewModel.getCardEvent().observe(this.getViewLifecycleOwner(), new Observer<HistoryResponse>() {
            @Override
            public void onChanged(HistoryResponse value) {
                // The event's own HistoryResponse value is not read; only its arrival matters.
                ProgressBar progressBar = (ProgressBar)HistoryFragment.this.findViewCached(ResourceIds.progressBar);
                progressBar.setVisibility(View.GONE);
                AppPreferences preferences = HistoryFragment.this.appPreferenceHelper;
                // The list shown is the history stored in preferences.
                String valueJson = preferences.prefs.getString("PREF_KEY_HISTORY", "{}");
                // With no stored value the default "{}" is parsed, which gives an object rather
                // than null, so the history check below handles the missing case.
                Object stored = preferences.gson.fromJson(valueJson, HistoryResponse.class);
                HistoryResponse.HistoryData history = ((HistoryResponse)stored).history;
                if (history != null) {
                    ArrayList<PurchaseHistory> list = history.getPurchaseHistory();
                    if (list != null) {
                        HistoryFragment.this.purchases = list;
                        HistoryFragment.this.showPurchases();
                    }
                }
            }
        });
        return this.rootView;
    }

    public final int dpToPx(float dp) {
        Resources resources = this.getResources();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int)(dp * resources.getDisplayMetrics().density + 0.5F);
    }

    // Looks views up once and caches them by id.
    public View findViewCached(int id) {
        // The map is created lazily, on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // With no view yet, null is returned and nothing is cached, so a later call can still
            // find the view.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result is cached too, but a cached null reads as a miss, so that id is
            // searched again on the next call.
            this.viewCache.put(id, view);
        }

        return view;
    }

    public HistoryFragment() {
        // Empty collections let onCreateView build the adapter before any history arrives.
        this.purchases = new ArrayList();
        this.purchaseIndex = new HashMap();
    }
}
