/*
 * Alarm listener for a ConfirmBuyZaeActivity. On each alarm it toasts the message on that activity
 * and sets the activity's result to OK, without finishing it. A null message throws
 * NullPointerException through checkNotNullParameter.
 */
package app.parking.activation;

import app.alarm.AlarmScheduler;
import app.ui.base2.BaseActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmBuyZaeCallback implements AlarmScheduler.AlarmListener {
    public final ConfirmBuyZaeActivity activity;

    public ConfirmBuyZaeCallback(ConfirmBuyZaeActivity confirmBuyZaeActivity) {
        this.activity = confirmBuyZaeActivity;
    }

    @Override
    public void onAlarm(String str) {
        if (str != null) {
            BaseActivity baseActivity = this.activity;
            baseActivity.toast(baseActivity, str, 0);
            // -1 is Android's Activity.RESULT_OK, which the caller receives when this activity
            // finishes.
            this.activity.setResult(-1);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "msg");
        throw null;
    }
}
