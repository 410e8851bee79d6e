/*
 * Handles three of the credit-purchase screen's buttons in one listener. It picks its behaviour
 * from the action number given at construction and acts on the BuyCreditsActivity passed as
 * target. Clearing uses that activity's Calculator and cached views to put the screen back in its
 * zero state. Confirming sends the chosen amount to ConfirmBuyCreditsActivity in a bundle.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.resources.ResourceIds;
import app.model.ValueTag;
import app.ui.base2.BaseActivity;

import br.com.renvavex.Pelotas.bike.R;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

/**
 * Action 0 closes the screen, 1 clears the selection, 2 opens the purchase confirmation.
 */
public final class BuyCreditsActivity$ClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Every action casts this to BuyCreditsActivity, so the target must be that activity.
     */
    public final Object target;

    public BuyCreditsActivity$ClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        int i = this.action;
        if (i == 0) {
            ((BuyCreditsActivity) this.target).finish();
        } else if (i == 1) {
            BuyCreditsActivity.Calculator calculator = BuyCreditsActivity.access$getCalculator$p((BuyCreditsActivity) this.target);
            BuyCreditsActivity buyCreditsActivity = (BuyCreditsActivity) this.target;
            // Both amounts are zeroed before the displays are redrawn, so the sub-display further
            // down also prints zero.
            calculator.value = 0.0d;
            calculator.subValue = 0.0d;
            Context appContext = BuyCreditsActivity.access$getAppContext$p(buyCreditsActivity);
            // The confirm button goes back to grey and disabled, the same state the Calculator
            // constructor sets, so nothing can be confirmed until a tag is chosen again.
            MaterialButton materialButton = (MaterialButton) buyCreditsActivity.findCachedView(ResourceIds.bt_confirm_buy);
            materialButton.setBackgroundColor(ContextCompat.getColor(appContext, R.color.semi_gray));
            materialButton.setTextColor(ContextCompat.getColor(appContext, R.color.white));
            materialButton.setClickable(false);
            materialButton.setEnabled(false);
            // Every tag is re-enabled and appended again to the activity's addedValueTags list, so
            // that list grows by the full tag count on each clear.
            for (ValueTag currentvTag : calculator.valueTags) {
                currentvTag.setEnable(true);
                BuyCreditsActivity.access$getAddedValueTags$p(buyCreditsActivity).add(currentvTag);
            }
            calculator.valueTagsAdapter.notifyDataSetChanged();
            TextView textView = (TextView) buyCreditsActivity.findCachedView(ResourceIds.tv_display);
            String string = buyCreditsActivity.getString(R.string.result_value);
            NumberFormat instance = DecimalFormat.getCurrencyInstance(new Locale("pt", "br"));
            String format = instance.format((double) 0);
            // The pt-BR currency text of zero has its R$ symbol removed, so the configured
            // currency string fills the first placeholder of result_value instead.
            textView.setText(String.format(string, calculator.currency, StringsKt.replace(format, "R$", "", false)));
            TextView textView2 = (TextView) buyCreditsActivity.findCachedView(ResourceIds.tv_subdisplay);
            String string2 = buyCreditsActivity.getString(R.string.result_value);
            double subValue = calculator.subValue;
            NumberFormat instance2 = DecimalFormat.getCurrencyInstance(new Locale("pt", "br"));
            String format2 = instance2.format(subValue);
            textView2.setText(String.format(string2, calculator.currency, StringsKt.replace(format2, "R$", "", false)));
        } else if (i == 2) {
            Bundle intentBundle = new Bundle();
            ValueTag valueTag = ((BuyCreditsActivity) this.target).selectedValueTag;
            // A null tag is only skipped, in which case the confirmation screen gets no valueTag
            // entry.
            if (valueTag != null) {
                intentBundle.putParcelable("valueTag", valueTag);
            }
            // The same amount is sent twice: as the text from Calculator.toString, e.g. "15.0" for
            // 15, and parsed back into the double 15.0.
            intentBundle.putString("ticket", BuyCreditsActivity.access$getCalculator$p((BuyCreditsActivity) this.target).toString());
            intentBundle.putDouble("value", Double.parseDouble(BuyCreditsActivity.access$getCalculator$p((BuyCreditsActivity) this.target).toString()));
            ((BaseActivity) this.target).startActivityForResultWithBundle(ConfirmBuyCreditsActivity.class, BuyCreditsActivity.Companion.getRequestCode(), intentBundle);
        } else {
            // Any action number other than 0, 1 or 2 ends here with a NullPointerException.
            throw null;
        }
    }
}
