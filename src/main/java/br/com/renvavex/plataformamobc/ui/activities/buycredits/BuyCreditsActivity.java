/*
 * Builds the credit-purchase screen from the stored configuration. Each configured amount becomes
 * a ValueTag shown in a three-column grid, and an inner Calculator holds the selected amount and
 * drives the display and confirm button. Tag clicks arrive through onItemClick, while the separate
 * click listener clears or confirms through the same Calculator, view cache and addedValueTags.
 * Views come through findCachedView, so the layout must be set before the Calculator is built.
 * When the confirmation screen returns OK, the activity closes unless the result asks to go back.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;
import app.model.CurrencyValue;
import app.model.ValueRange;
import app.model.ValueTag;
import app.prefs.AppPreferences;
import app.di.component.DaggerAppComponent;
import app.di.module.PreferencesProvider;
import app.ui.base2.BaseActivity;
import app.bike.adapters.ValueTagAdapter;

import br.com.renvavex.Pelotas.bike.R;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import kotlin.text.StringsKt;

public final class BuyCreditsActivity extends BaseActivity implements ValueTagAdapter.ValueTagClickListener {

    public static final Companion Companion = new Companion();
    /**
     * Map from view id to the View found for it, created on first use and read only through
     * findCachedView.
     */
    public HashMap viewCache;
    public AppPreferences appPreferenceHelper;
    public Calculator calculator;
    /**
     * The adapter and the Calculator share this same list, so enable flags the Calculator sets
     * appear in the grid once the adapter is notified.
     */
    public ArrayList<ValueTag> valueTags = new ArrayList<>();
    /**
     * Zero-value placeholder kept until a tag is clicked; the confirm action sends it if nothing
     * was picked.
     */
    public ValueTag selectedValueTag = new ValueTag(0.0, false, null, null, null, null, 0, false, 255);
    /**
     * Filled with every tag at the end of onCreate, then gains every tag reference again on each
     * selection and each clear, so it can hold duplicates.
     */
    public final ArrayList<ValueTag> addedValueTags = new ArrayList<>();

    /**
     * Calls findViewById once per id and returns the cached view after that; a null result is
     * stored too, but reading null from the map triggers a fresh lookup.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View v = (View) this.viewCache.get(viewId);
        if (v == null) {
            v = findViewById(viewId);
            this.viewCache.put(viewId, v);
        }
        return v;
    }

    public Context getAppContext() {
        return asContext();
    }

    @Override
    public void onConnectivityRestored() {
    }

    @Override
    public void onItemClick(ValueTag vtag, View view) {
        // The Calculator is updated first, which refreshes tags, button and display, and then the
        // tag is kept for the confirm action.
        this.calculator.selectValueTag(vtag);
        this.selectedValueTag = vtag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_credits);
        // Preferences come from a Dagger component built here around a PreferencesProvider for
        // this context, not from field injection.
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        Context appContext = getAppContext();
        builder.preferencesProvider = new PreferencesProvider(appContext);
        this.appPreferenceHelper = ((DaggerAppComponent) builder.build()).providePreferences();
        ((ImageButton) findCachedView(ResourceIds.iv_back)).setOnClickListener(new BuyCreditsActivity$ClickListener(0, this));
        app.model.Calculator config = this.appPreferenceHelper.getConfig();
        Button confirmButton = (MaterialButton) findCachedView(ResourceIds.bt_confirm_buy);
        confirmButton.setText(config.buttonText);
        TextView titleView = (TextView) findCachedView(ResourceIds.tv_title);
        titleView.setText(config.title);
        // One tag per configured amount, in config order, each carrying the config's currency
        // strings and cadAmount plus its own text, label and payment-slip flag.
        for (CurrencyValue currencyValue : config.values) {
            double amount = currencyValue.numericValue;
            this.valueTags.add(new ValueTag(amount, false, config.currency, config.cadCurrency, currencyValue.currencyText,
                    currencyValue.valueLabel, config.cadAmount, currencyValue.isPaymentSlip, 2));
        }
        ValueRange valueRange = new ValueRange(config.minValue, config.maxValue);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerid);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ValueTagAdapter adapter = new ValueTagAdapter(this.valueTags, this, this);
        RecyclerView adapterRecyclerView = (RecyclerView) findCachedView(ResourceIds.recyclerid);
        adapterRecyclerView.setAdapter(adapter);
        String cadCurrency = this.appPreferenceHelper.getConfig().cadCurrency;
        String currency = this.appPreferenceHelper.getConfig().currency;
        // Must come after setContentView, because the constructor disables the confirm button and
        // writes the zero amount through the view cache.
        this.calculator = new Calculator(cadCurrency, currency, valueRange, this.valueTags, adapter);
        TextView displayView = (TextView) findCachedView(ResourceIds.tv_display);
        String string = getString(R.string.result_value);
        Object[] args = new Object[2];
        args[0] = this.appPreferenceHelper.getConfig().currency;
        // Zero in pt-BR currency form with R$ removed, so the display reads the config currency
        // followed by the zero amount.
        String formatted = DecimalFormat.getCurrencyInstance(new Locale("pt", "br")).format((double) 0);
        args[1] = StringsKt.replace(formatted, "R$", "", false);
        displayView.setText(String.format(string, Arrays.copyOf(args, args.length)));
        ((ImageView) findCachedView(ResourceIds.iv_clearButton)).setOnClickListener(new BuyCreditsActivity$ClickListener(1, this));
        ((MaterialButton) findCachedView(ResourceIds.bt_confirm_buy)).setOnClickListener(new BuyCreditsActivity$ClickListener(2, this));
        this.addedValueTags.addAll(this.valueTags);
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Always returns 2, the code that starts the confirmation screen and that onActivityResult
         * checks for.
         */
        public final int getRequestCode() {
            BuyCreditsActivity.access$getRequestCode$cp();
            return 2;
        }
    }

    /**
     * Tracks the selected credit value and keeps the display and the confirm button in sync.
     */
    public final class Calculator {
        /**
         * Zeroed by the clear action and shown in the sub-display at that point; the Calculator's
         * own methods hide the sub-display.
         */
        public double subValue;
        public ArrayList<ValueTag> valueTags;
        public ValueTagAdapter valueTagsAdapter;
        public String currency;
        /**
         * Amount of the selected tag, zero before any selection and after a clear; toString
         * returns it.
         */
        public double value;

        /**
         * Starts in a zero state: the confirm button is grey and disabled and the display shows
         * the currency with a zero amount, so a tag must be chosen before confirming.
         */
        public Calculator(String cadCurrency, String currency, ValueRange valueRange, ArrayList<ValueTag> valueTags, ValueTagAdapter valueTagsAdapter) {
            this.valueTags = valueTags;
            this.valueTagsAdapter = valueTagsAdapter;
            this.currency = "";
            Integer maxValue = valueRange.maxValue;
            if (maxValue != null) {
                maxValue.intValue();
            }
            Integer minValue = valueRange.minValue;
            if (minValue != null) {
                minValue.intValue();
            }
            this.value = 0.0d;
            this.currency = currency;
            Context appContext = BuyCreditsActivity.this.getAppContext();
            MaterialButton materialButton = (MaterialButton) BuyCreditsActivity.this.findCachedView(ResourceIds.bt_confirm_buy);
            materialButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.semi_gray));
            materialButton.setTextColor(ContextCompat.getColor(appContext, R.color.white));
            materialButton.setClickable(false);
            materialButton.setEnabled(false);
            TextView textView = (TextView) BuyCreditsActivity.this.findCachedView(ResourceIds.tv_display);
            String string = BuyCreditsActivity.this.getString(R.string.result_value);
            double amount = this.value;
            NumberFormat instance = DecimalFormat.getCurrencyInstance(new Locale("pt", "br"));
            String result = instance.format(amount);
            textView.setText(String.format(string, currency, StringsKt.replace(result, "R$", "", false)));
            TextView textView2 = (TextView) BuyCreditsActivity.this.findCachedView(ResourceIds.tv_subdisplay);
            textView2.setVisibility(View.GONE);
        }

        @Override
        public String toString() {
            // Gives the amount as Java double text, e.g. "20.0", which the confirm action both
            // sends and parses back into a double.
            return String.valueOf(this.value);
        }

        /**
         * Enables every tag whose amount equals the chosen one, compared as exact doubles, and
         * disables the rest. For example, with tags 10, 20 and 50, choosing 20 enables only 20,
         * and two tags of 20 would both be enabled.
         */
        public final boolean selectValueTag(ValueTag valueTag) {
            this.value = valueTag.value;
            Iterator<ValueTag> it = this.valueTags.iterator();
            while (it.hasNext()) {
                ValueTag currentvTag = it.next();
                boolean selected = false;
                if (currentvTag.value == this.value) {
                    selected = true;
                }
                currentvTag.enable = selected;
                BuyCreditsActivity.this.addedValueTags.add(currentvTag);
            }
            Context appContext = BuyCreditsActivity.this.getAppContext();
            MaterialButton materialButton = (MaterialButton) BuyCreditsActivity.this.findCachedView(ResourceIds.bt_confirm_buy);
            // From here the confirm button is coloured, clickable and enabled; the constructor and
            // the clear action undo this.
            materialButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.colorPrimary));
            materialButton.setTextColor(ContextCompat.getColor(appContext, R.color.white));
            materialButton.setClickable(true);
            materialButton.setEnabled(true);
            // Needed so the grid redraws the enable flags changed above.
            this.valueTagsAdapter.notifyDataSetChanged();
            TextView textView = (TextView) BuyCreditsActivity.this.findCachedView(ResourceIds.tv_display);
            String string = BuyCreditsActivity.this.getString(R.string.result_value);
            double amount = this.value;
            NumberFormat instance = DecimalFormat.getCurrencyInstance(new Locale("pt", "br"));
            String result = instance.format(amount);
            textView.setText(String.format(string, this.currency, StringsKt.replace(result, "R$", "", false)));
            TextView textView2 = (TextView) BuyCreditsActivity.this.findCachedView(ResourceIds.tv_subdisplay);
            textView2.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle extras;
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as a cancelled confirmation, leaves the
        // screen open.
        if (requestCode == 2 && resultCode == -1) {
            // Closes unless the result carries extras whose VOLTAR int is 2; a missing intent or
            // missing extras closes it, and so does an absent VOLTAR, which Bundle.getInt reads as
            // 0.
            if ((data != null ? data.getExtras() : null) == null || data == null || (extras = data.getExtras()) == null || extras.getInt("VOLTAR") != 2) {
                finish();
            }
        }
    }

    /**
     * These static accessors let the separate click listener reach the Calculator, the context and
     * addedValueTags.
     */
    public static final Calculator access$getCalculator$p(BuyCreditsActivity $this) {
        return $this.calculator;
    }

    public static final Context access$getAppContext$p(BuyCreditsActivity $this) {
        return $this.getAppContext();
    }

    public static final ArrayList access$getAddedValueTags$p(BuyCreditsActivity $this) {
        return $this.addedValueTags;
    }

    public static final int access$getRequestCode$cp() {
        return 2;
    }
}
