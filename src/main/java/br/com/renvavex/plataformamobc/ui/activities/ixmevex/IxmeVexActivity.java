/*
 * Lists the bike subscription rates saved in preferences and returns the tapped rate to the
 * caller. onCreate builds the preferences helper and sets the title from the saved screen texts
 * for BIKE_CARD_ASSINATURA when they exist. It then attaches an empty IxmeVexAdapter to the list
 * and feeds each saved BikeRate through an RxKotlin subscription to IxmeVexAdapterAdder. A tap
 * comes back through bindView, which sets result code 2 with the rate and finishes.
 */
package br.com.renvavex.plataformamobc.ui.activities.ixmevex;

import io.reactivex.Observable;
import io.reactivex.rxkotlin.ObservableKt;
import io.reactivex.rxkotlin.SubscribersKt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;
import app.model.BikeRate;
import app.model.Info;
import app.model.Rate;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.bike.adapters.IxmeVexAdapter;
import app.ui.base2.BaseActivity;
import app.ixmevex.subscription.IxmeVexAdapterAdder;
import app.ixmevex.subscription.EmptyAction;
import app.ixmevex.subscription.PrintErrorAction;
import app.bike.ui.AppConstants;
import c.a.a.a.f.model.ScreenId;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


public final class IxmeVexActivity extends BaseActivity implements ViewListener<BikeRate> {

    public AppPreferences appPreferenceHelper;

    /**
     * A separate list from the one given to the adapter in onCreate. getBikeRates exposes it to
     * code that holds only the activity.
     */
    public List<BikeRate> bikeRates = new ArrayList<BikeRate>();
    public IxmeVexAdapter adapter;
    public HashMap     viewCache;

    @Override
    @SuppressLint({"CheckResult"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        Context activityContext = this.asContext();
        builder.preferencesProvider = new PreferencesProvider(activityContext);
        this.appPreferenceHelper = ((DaggerAppComponent) builder.build()).providePreferences();
        this.setContentView(R.layout.activity_buy_pass);

        Info info = null;
        // Finds the first Info whose name equals the enum constant's name. With no saved list or
        // no match, info stays null and the title text is left unchanged.
        Iterable screens = this.appPreferenceHelper.getScreenLanguages();
        if (screens != null) {
            Iterator iterator = screens.iterator();

            while(true) {
                Object element;
                do {
                    // Running off the end sets element to null and breaks out of the do-while
                    // only; the lines after it then assign that null to info and leave the outer
                    // loop.
                    if (!iterator.hasNext()) {
                        element = null;
                        break;
                    }

                    element = iterator.next();
                } while(!Objects.equals(((Info)element).name, ScreenId.BIKE_CARD_ASSINATURA.name()));

                info = (Info)element;
                break;
            }
        }

        if (info != null) {
            TextView titleView = (TextView)this.getCachedView(ResourceIds.tv_title);
            titleView.setText(info.title);
        }


        RecyclerView recyclerView = (RecyclerView)this.getCachedView(ResourceIds.buy_pass_recyclerview);
        ArrayList<BikeRate> bikeRates = new ArrayList<>();
        Context context = this.getApplicationContext();
        this.adapter = new IxmeVexAdapter(bikeRates, context, this);
        IxmeVexAdapter ixmeVexAdapter = this.adapter;

        recyclerView.setAdapter(ixmeVexAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this.asContext(), 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this.asContext());
        recyclerView.setLayoutManager(manager);
        Collection savedBikeRates = null;
        AppPreferences preferences = this.appPreferenceHelper;

        Rate rate = preferences.getRate();
        if (rate != null) {
            savedBikeRates = rate.bikeRates;
        }

        boolean isEmpty;
        // A null list and an empty list both count as empty, and in that case nothing is fed to
        // the adapter.
        if (savedBikeRates != null && !savedBikeRates.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (!isEmpty) {
            // The Observable emits the saved rates synchronously, in list order, on the calling
            // thread.
            Observable<BikeRate> source = ObservableKt.toObservable((Collection<BikeRate>) savedBikeRates);

            IxmeVexAdapterAdder onNext = new IxmeVexAdapterAdder(this);
            // RxKotlin's argument order is onError, onComplete, onNext. Each rate goes to
            // IxmeVexAdapterAdder built on this activity, errors go to PrintErrorAction and
            // completion goes to EmptyAction.
            SubscribersKt.subscribeBy(
                    source,
                    PrintErrorAction.INSTANCE,
                    EmptyAction.INSTANCE,
                    onNext
            );

        }
        ImageButton backButton = (ImageButton)this.getCachedView(ResourceIds.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
    }

    /**
     * The intent names ConfirmBuyActivity but is passed to setResult, not started. The tapped rate
     * travels under the "bikeRate" key with result code 2.
     */
    @Override
    public void bindView(View view, BikeRate obj) {
        Intent intent = new Intent(this, ConfirmBuyActivity.class);
        AppConstants.INSTANCE.getBikeRateKey();
        intent.putExtra("bikeRate", obj);
        AppConstants.INSTANCE.getStatusIdle();
        this.setResult(2, intent);
        finish();
    }

    @Override
    public void unbindView(View view, BikeRate bikeRate) {
    }

    /**
     * Returns the bikeRates field itself, not the list the adapter was built with.
     */
    public static final List getBikeRates(IxmeVexActivity activity) {
        return activity.bikeRates;
    }

    /**
     * Creates the map on first use and caches each findViewById result by id. A null lookup is
     * stored but retried, since get returns null for it.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onConnectivityRestored() {
    }
}
