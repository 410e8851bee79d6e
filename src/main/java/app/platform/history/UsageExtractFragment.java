/*
 * Shows the signed-in user's usage history as a list. onCreateView inflates the layout, builds the
 * dependency component and binds both presenters. It then builds a request from the stored IMEI,
 * token and global id, and either loads the history or shows an offline dialog. onViewCreated
 * gives the RecyclerView an empty adapter. showHistory caches the response in preferences, posts
 * it to an activity-scoped ViewModel, switches between the list and an empty-state layout, and
 * streams each record to a handler. showMessage asks for a new session, after which
 * onSessionResult resends the stored request.
 */
package app.platform.history;

import support.extensions.ExtensionsKt;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.rxkotlin.ObservableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity;

import app.resources.ResourceIds;
import app.model.ApiError;
import app.model.ErrorResponse;
import app.model.ParkingRecord;
import app.model.User;
import app.cache.model.HistoryResponse;
import app.prefs.AppPreferences;
import app.cache.history.HistoryFetcher.HistoryRequest;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.ui.adapter.UsageExtractAdapter;
import app.ui.base.BaseNavigationFragment;
import app.session.SessionContract;
import app.session.SessionPresenter;
import app.session.SessionView;
import app.bike.ui.AppConstants;
import app.bike.ui.DialogBuilder;
import app.bike.ui.ItemViewModel;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UsageExtractFragment extends BaseNavigationFragment implements SessionView, ViewListener, HistoryView {

    /**
     * Replaced by showHistory with the list from the most recent response.
     */
    public ArrayList<ParkingRecord> historyItems = new ArrayList<>();
    public SessionContract presenterSession;
    public ItemViewModel viewModel;
    /**
     * Built once in onCreateView and kept so that onSessionResult can send the same request again
     * after a session renewal.
     */
    public HistoryRequest requestParams;
    public HistoryPresenter presenter;
    public UsageExtractAdapter adapter;
    public AppPreferences appPreferenceHelper;
    /**
     * Created lazily by findCachedView and maps view ids to views. releaseViews clears it so that
     * views from a destroyed hierarchy are not reused.
     */
    public HashMap viewCache;
    public View rootView;

    public UsageExtractFragment() {
    }

    @Override
    public void releaseViews() {
        // The cache is still null if findCachedView was never called, so it is only cleared when
        // it exists.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This setup is done here and not in onCreateView because findCachedView depends on
        // getView(), which is non-null only after onCreateView has returned.
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) this.findCachedView(ResourceIds.recyclerView)).setHasFixedSize(true);
        RecyclerView listView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
        FragmentActivity activity = this.getActivity();
        listView.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<ParkingRecord> records = new ArrayList<>();
        Context context = view.getContext();
        // The adapter starts with an empty list, and the fragment is passed as its ViewListener,
        // whose bindView opens the detail screen for a record.
        this.adapter = new UsageExtractAdapter(records, context, this);
        RecyclerView adapterView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
        adapterView.setAdapter(this.adapter);

    }

    @Override
    public void showError(ErrorResponse e) {
        // A response whose message is null gives a dialog with a null title and null text. The
        // activity is required here to load the alert icon.
        DialogBuilder dialogBuilder = new DialogBuilder(this.getContext());
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }

        Drawable icon = ContextCompat.getDrawable(activity, R.drawable.ic_alert_message);
        ApiError titleInfo = e.message;
        String title = titleInfo != null ? titleInfo.userTitle : null;
        ApiError messageInfo = e.message;
        MaterialDialog.Builder dialog = dialogBuilder.buildSimpleDialog(icon, title, messageInfo != null ? messageInfo.userMessage : null);
        // The dialog is shown only while the fragment is attached, so an error that arrives after
        // detaching is dropped silently.
        if (this.isAdded()) {
            dialog.show();
        }

    }

    @Override
    public void setLoading(boolean show) {
        ProgressBar progressBar;
        int visibility;
        // Showing the progress bar skips the isAdded check, but hiding it returns early when the
        // fragment is no longer attached.
        if (show) {
            progressBar = (ProgressBar) this.rootView.findViewById(ResourceIds.progressBar);
            visibility = View.VISIBLE;
        } else {
            if (!this.isAdded()) {
                return;
            }

            progressBar = (ProgressBar) this.rootView.findViewById(ResourceIds.progressBar);
            visibility = View.GONE;
        }
        progressBar.setVisibility(visibility);
    }

    /**
     * The stored request is replayed once the session was renewed, and nothing happens before the
     * view has been created and requestParams set.
     */
    @Override
    public void onSessionResult(boolean renewed) {
        if (renewed && this.requestParams != null) {
            HistoryPresenter historyPresenter = this.presenter;

            HistoryRequest req = this.requestParams;
            if (req == null) {
                throw new NullPointerException();
            }

            ((HistoryPresenter) historyPresenter).loadHistory(req);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_usage_extract, container, false);
        this.rootView = view;
        // A component is built on every onCreateView call, with a PreferencesProvider created from
        // this fragment's context.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        Context builderContext = this.getContext();
        builder.preferencesProvider = new PreferencesProvider(builderContext);
        DaggerAppComponent comp = (DaggerAppComponent) builder.build();

        this.presenterSession = comp.settingsModule.provideSettingsStore();
        this.appPreferenceHelper = comp.providePreferences();
        this.presenter = comp.routeModule.provideRouteFinder();
        this.presenter = comp.provideRoute();

        // Both presenters are bound and attached before loadHistory runs, so callbacks such as
        // showHistory, showError and setLoading already have a target.
        this.presenter.bind(this);

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        this.presenter.attach(activity);
        this.presenterSession.bind(this);

        Context sessionContext = this.getContext();
        if (sessionContext == null) {
            throw new NullPointerException();
        }
        this.presenterSession.attach(sessionContext);

        AppPreferences pref = this.appPreferenceHelper;

        // A missing user or a missing global id sends an empty string under the "globalid" key.
        User usr = pref.getUser();
        String globalId;
        if (usr == null || (globalId = usr.globalId) == null) {
            globalId = "";
        }

        Pair[] pairs = new Pair[3];
        AppPreferences imeiPref = this.appPreferenceHelper;

        String uuiid = imeiPref.getImei();

        pairs[0] = new Pair<>("imei", uuiid);
        AppPreferences tokenPref = this.appPreferenceHelper;
        String userToken;
        // The user token takes priority. Only when it is exactly "" is the access token sent
        // instead; for example, a user token of "" with an access token of "abc" gives the pair
        // userToken → "abc".
        if (Intrinsics.areEqual((Object) tokenPref.getUserToken(), (Object) "")) {
            tokenPref = this.appPreferenceHelper;
            userToken = tokenPref.getAccessToken();
        } else {
            tokenPref = this.appPreferenceHelper;
            userToken = tokenPref.getUserToken();
        }

        pairs[1] = new Pair<>("userToken", userToken);
        pairs[2] = new Pair<>("globalid", globalId);
        // The request map carries three keys: imei, userToken and globalid.
        Map tokenMap = MapsKt.mapOf(pairs);
        this.requestParams = new HistoryRequest(tokenMap);
        Context networkContext = this.getContext();
        if (networkContext == null) {
            throw new NullPointerException();
        }
        // requestParams is stored in both branches, so even when the device is offline a later
        // session renewal can still send the request.
        if (ExtensionsKt.isConnectedToNetwork(networkContext)) {
            HistoryPresenter historyPresenter = this.presenter;

            HistoryRequest request = this.requestParams;
            if (request == null) {
                throw new NullPointerException();
            }

            ((HistoryPresenter) historyPresenter).loadHistory(request);
        } else {

            // The offline error is built locally with the alert title and the connection message,
            // and is shown through the same dialog used for server errors. This code reads the new
            // ErrorResponse's message without a null check.
            ErrorResponse offlineError = new ErrorResponse();
            ApiError titleInfo = offlineError.message;
            String title = this.getString(R.string.alert);
            titleInfo.userTitle = title;
            ApiError messageInfo = offlineError.message;
            String message = this.getString(R.string.message_internet_connection);
            messageInfo.userMessage = message;
            this.showError(offlineError);
        }

        FragmentActivity ownerActivity = this.getActivity();
        if (ownerActivity == null) {
            throw new NullPointerException();
        }

        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // this ItemViewModel and receive what showHistory posts.
        this.viewModel = new ViewModelProvider(ownerActivity).get(ItemViewModel.class);
        return this.rootView;
    }

    @Override
    public void showHistory(HistoryResponse historyResponse) {
        // A response with no history data, or with no usageHistory list, throws a
        // NullPointerException. An empty list passes this check.
        HistoryResponse.HistoryData historyData = historyResponse.history;
        ArrayList<ParkingRecord> items = historyData != null ? historyData.usageHistory : null;
        if (items == null) {
            throw new NullPointerException();
        }
        this.historyItems = items;
        AppPreferences appPreferences = this.appPreferenceHelper;
        // The response is stored as JSON under PREF_KEY_HISTORY using apply, which writes
        // asynchronously. Both the caching and the ViewModel post happen before the view check, so
        // they still run after the view is gone.
        SharedPreferences.Editor editor = appPreferences.prefs.edit();
        editor.putString("PREF_KEY_HISTORY", appPreferences.gson.toJson(historyResponse));
        editor.apply();
        ItemViewModel cardViewModel = this.viewModel;
        if (cardViewModel != null) {
            cardViewModel.postCard(historyResponse);
        }

        // Without a view, findCachedView would return null and the visibility calls below would
        // fail, so only the UI update is skipped.
        if (this.getView() == null) {
            return;
        }

        ArrayList<ParkingRecord> records = this.historyItems;
        // A non-empty list hides the empty-state layout and shows the RecyclerView.
        if (records != null && records.size() > 0) {
            ViewGroup cl_without_extract = (ConstraintLayout) this.findCachedView(ResourceIds.cl_without_extract);
            cl_without_extract.setVisibility(View.GONE);
            ViewGroup recyclerView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            ArrayList<ParkingRecord> source = this.historyItems;
            if (source == null) {
                throw new NullPointerException();
            }
            // Each record is emitted one at a time to an AddPurchaseHandler that holds this
            // fragment. Following subscribeBy's parameter order, errors go to ErrorPrinter and
            // completion goes to DoneAction.
            Observable historyStream = ObservableKt.toObservable((Iterable) source);
            AddPurchaseHandler handler = new AddPurchaseHandler(this);
            SubscribersKt.subscribeBy(historyStream, ErrorPrinter.INSTANCE, DoneAction.INSTANCE, handler);
        } else {
            // An empty list hides the RecyclerView and shows the cl_without_extract layout
            // instead.
            ViewGroup recyclerView = (RecyclerView) this.findCachedView(ResourceIds.recyclerView);
            recyclerView.setVisibility(View.GONE);
            ViewGroup cl_without_extract = (ConstraintLayout) this.findCachedView(ResourceIds.cl_without_extract);
            cl_without_extract.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(String message) {
        // The message text is ignored. A session is requested for the stored IMEI, and
        // onSessionResult then reloads the history when renewed is true.
        SessionContract sessionContract = this.presenterSession;

        AppPreferences pref = this.appPreferenceHelper;

        String imei = pref.getImei();

        ((SessionPresenter) sessionContract).requestSession(imei);
    }

    /**
     * Finds a view under the fragment's root view and caches it by id.
     */
    public View findCachedView(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        // The integer id is boxed as the map key. If the root view is null, null is returned and
        // nothing is cached, so a later call tries the lookup again.
        View view = (View) this.viewCache.get(key);
        if (view == null) {
            View fragmentRoot = this.getView();
            if (fragmentRoot == null) {
                return null;
            }

            // A null result from findViewById is stored, but it reads back as a miss, so the
            // lookup repeats on the next call.
            view = fragmentRoot.findViewById(key);
            this.viewCache.put(key, view);
        }

        return view;
    }

    @Override
    public void bindView(View view, Object element) {
        // The element is cast to ParkingRecord, so an element of any other type throws
        // ClassCastException.
        ParkingRecord record = (ParkingRecord) element;
        Bundle bundle = new Bundle();
        AppConstants.INSTANCE.getUsageHistoryKey();
        // The record is passed to DetailHistoricActivity as a Parcelable under the "UsageHistory"
        // key.
        bundle.putParcelable("UsageHistory", record);
        this.openActivityWithBundle(DetailHistoricActivity.class, bundle);
    }

    @Override
    public void unbindView(View view, Object element) {
        ParkingRecord record = (ParkingRecord) element;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache after super.onDestroyView makes findCachedView look up fresh views
        // when the view is created again.
        super.onDestroyView();
        this.releaseViews();
    }
}
