/*
 * Shows the zone rates that match the vehicle passed in the launching intent, and hands the tapped
 * rate back to the caller. onCreate builds the preferences helper through the Dagger component,
 * reads the vehicle extra and attaches an empty RateAdapter to the list. onResume then calls
 * filterRates, which either fills the adapter or hides the list and shows the no-rate layout. A
 * tap arrives in bindView through the ViewListener callback, which sets result code 2 with the
 * rate and vehicle and closes the screen. Views are looked up once and kept in viewCache.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;
import app.model.Rate;
import app.model.Vehicle;
import app.model.ZaeRate;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.bike.adapters.RateAdapter;
import app.ui.base2.BaseActivity;
import app.bike.ui.AppConstants;
import app.bike.ui.Region;
import c.a.a.a.f.model.CardRenewalAction;
import c.a.a.a.f.callbacks.ViewListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.text.StringsKt;

public final class ZaeRateActivity extends BaseActivity  implements ViewListener<ZaeRate> {
    /**
     * Assigned in onCreate before any view work. In the non-vehicle branch, filterRates reads the
     * saved Rate from it.
     */
    public AppPreferences appPreferenceHelper;

    public HashMap viewCache;
    /**
     * Filled from the "vehicle" extra. It stays null when the intent carries no extras, and both
     * the filter and the result intent read it.
     */
    public Vehicle vehicle;
    public RateAdapter Adapter;

    @Override
    @SuppressLint({"CheckResult"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        Context activityContext = this.asContext();
        builder.preferencesProvider = new PreferencesProvider(activityContext);
        // preferencesProvider must be set on the builder before build() so the component can
        // supply the preferences helper.
        this.appPreferenceHelper = ((DaggerAppComponent) builder.build()).providePreferences();
        this.setContentView(R.layout.activity_zae_rate);

        RecyclerView recyclerView = (RecyclerView)this.getCachedView(ResourceIds.rv_list);
        //Getting Extra Vehicle
        Intent i = this.getIntent();
        Bundle bundle = i.getExtras();
        if(bundle != null) {
            AppConstants.INSTANCE.getVehicleKey();
            this.vehicle = (Vehicle) bundle.getParcelable("vehicle");
        }

        if(this.getIntent().hasExtra(CardRenewalAction.ATIVAR_RENOVAR.label)){
            this.getIntent().getIntExtra(CardRenewalAction.ATIVAR_RENOVAR.label, 0);
        }


        ArrayList<ZaeRate> zaeRates = new ArrayList<>();
        Context context = this.getApplicationContext();
        // The adapter starts with an empty list and gets its rows only in filterRates, so the list
        // is blank until onResume runs. Passing this makes the activity the ViewListener that
        // receives taps.
        this.Adapter = new RateAdapter(zaeRates, context, this);
        RateAdapter rateAdapter = this.Adapter;

        recyclerView.setAdapter(rateAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on each notify.
        recyclerView.setHasFixedSize(true);
        Context layoutContext = this.getApplicationContext();
        LinearLayoutManager manager = new LinearLayoutManager(layoutContext);
        recyclerView.setLayoutManager(manager);

        //Creating the ImageButton Listener
        ImageButton backButton = (ImageButton)this.getCachedView(ResourceIds.iv_back);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
    }


    /**
     * Receives the tapped rate. The result intent carries it under "ZaeRate" and the current
     * vehicle under "vehicle", which may be null. Result code 2 is set before finish so the caller
     * gets both extras.
     */
    @Override
    public void bindView(View view, ZaeRate zaeRate) {
        //Creating the intent with zaeRate and vehicle as result
        Intent intent = new Intent();
        AppConstants.INSTANCE.getZaeRateKey();
        intent.putExtra("ZaeRate", zaeRate);
        AppConstants.INSTANCE.getVehicleKey();
        intent.putExtra("vehicle", this.vehicle);
        AppConstants.INSTANCE.getStatusIdle();
        this.setResult(2, intent);
        this.finish();
    }

    @Override
    public void unbindView(View view, ZaeRate zaeRate) {
    }

    /**
     * Chooses the rows by one of two paths. When Region.SANTOS's code equals "pelotas", the
     * vehicle's own rates list is used as is. Otherwise each ZaeRate in the saved Rate is kept
     * whose type equals the vehicle's type, with case counted. Example: saved types car, Car and
     * moto with vehicle type car keep only the first. With no saved Rate the source is empty, and
     * with no vehicle only rates whose type is also null match.
     */
    @SuppressLint({"CheckResult"})
    public final void filterRates() {
        Collection c_filtered = null;
        if("pelotas".equals(Region.SANTOS.code)){
            Vehicle currentVehicle = this.vehicle;
            if (currentVehicle != null) {
                c_filtered = currentVehicle.rates;
            }
        } else{
            AppPreferences preferences = this.appPreferenceHelper;
            Rate rate = preferences.getRate();
            Iterable allZaeRates = rate != null ? rate.zaeRates : new ArrayList();

            Collection destination = new ArrayList();
            for (Object element : allZaeRates) {
                String rateType = ((ZaeRate)element).type;
                Vehicle currentVehicle = this.vehicle;
                if (StringsKt.equals(rateType, currentVehicle != null ? currentVehicle.type : null, false)) {
                    destination.add(element);
                }
            }
            c_filtered = destination;
        }
        //Checking if there was any Rate for the type of Vehicle user picked
        // If there is any rate, show it in the list
        if(!c_filtered.isEmpty()){
            RateAdapter rateAdapter = this.Adapter;

            // Clearing before addAll replaces the rows, so repeated onResume calls do not stack
            // duplicates.
            ArrayList list = new ArrayList(c_filtered);
            rateAdapter.rates.clear();
            rateAdapter.rates.addAll(list);
            rateAdapter.notifyDataSetChanged();
        } else {
            // No matching rate: the list is hidden and the no-rate layout is shown in its place.
            RecyclerView rvList = (RecyclerView)this.getCachedView(ResourceIds.rv_list);
            rvList.setVisibility(View.GONE);
            ConstraintLayout withoutRateLayout = (ConstraintLayout)this.getCachedView(ResourceIds.cl_without_rate);
            withoutRateLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up a view once and reuses it. The first call for an id misses the map, calls
     * findViewById and stores the result, and later calls return the stored view. A null lookup is
     * stored too, but because get returns null for it, findViewById is tried again on the next
     * call.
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
    public void onResume() {
        // Filtering runs on every resume rather than once in onCreate, so saved rates that changed
        // while the screen was paused are read again.
        super.onResume();
        filterRates();
    }

    @Override
    public void onConnectivityRestored() {
    }
}
