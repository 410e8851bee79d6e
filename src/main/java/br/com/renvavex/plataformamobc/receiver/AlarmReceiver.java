/*
 * Turns an alarm broadcast into a notification: onReceive reads the tokenPNI id and the title and
 * description extras from the intent and passes them to NotificationHelper.
 */
package br.com.renvavex.plataformamobc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.bike.ui.NotificationHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int tokenPNIExtra;
        // A null intent ends in a NullPointerException. A missing tokenPNI falls back to a random
        // id in 0..99999.
        if (intent != null) {
            /*Gerando codigo da notificação*/
            tokenPNIExtra = intent.getIntExtra("tokenPNI", Random.Default.nextInt(100000));
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        // With a null context nothing is shown, but the description is still logged.
        if (context != null) {
            NotificationHelper.INSTANCE.showNotification(context, tokenPNIExtra, title, description);
        }
        Log.d("Receiver", description);
    }
}
