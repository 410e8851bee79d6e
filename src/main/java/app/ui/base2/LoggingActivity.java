/*
 * Logs each lifecycle step under the tag "Plataforma" with the concrete class name, and calls
 * onConnectivityRestored when the network comes back. A fresh ConnectivityReceiver is registered
 * in onResume and unregistered in onPause, so connectivity is watched only while the screen is in
 * the foreground.
 */
package app.ui.base2;

import support.extensions.ExtensionsKt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoggingActivity extends AppCompatActivity {
    /**
     * Replaced on every onResume; onPause unregisters whichever instance is current, which relies
     * on each onPause following its onResume.
     */
    public ConnectivityReceiver receiver;

    /**
     * A new instance is made on each resume, so the first broadcast is skipped after every resume,
     * not once per activity.
     */
    public final class ConnectivityReceiver extends BroadcastReceiver {
        // The broadcast delivered right after registering is ignored.
        public boolean skipNext = true;

        public ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = false;
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (intent != null) {
                // Only a CONNECTIVITY_CHANGE that finds a network reaches onConnectivityRestored;
                // losing the connection triggers nothing.
                if (!this.skipNext) {
                    if (Intrinsics.areEqual((Object) "android.net.conn.CONNECTIVITY_CHANGE", (Object) intent.getAction())) {
                        if (ExtensionsKt.isConnectedToNetwork(context)) {
                            connected = true;
                        }
                        if (connected) {
                            LoggingActivity.this.onConnectivityRestored();
                            return;
                        }
                        return;
                    }
                    return;
                }
                this.skipNext = false;
            } else {
                Intrinsics.checkNotNullParameter(null, "intent");
                throw null;
            }
        }
    }

    /**
     * getClass gives the runtime subclass, so a screen named MapActivity logs
     * "MapActivity.onResume()."
     */
    public final String getLogTag() {
        String simpleName = getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull((Object) simpleName, "cls.simpleName");
        return simpleName;
    }

    /**
     * Runs from onReceive on the main thread, because the receiver is registered without a
     * handler.
     */
    public abstract void onConnectivityRestored();

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (bundle != null) {
            super.onSaveInstanceState(bundle);
            Log.i("Plataforma", getLogTag() + ".onSaveInstanceState().");
            return;
        }
        Intrinsics.checkNotNullParameter(null, "outState");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i("Plataforma", getLogTag() + ".onCreate(): " + bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("Plataforma", getLogTag() + ".onDestroy().");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("Plataforma", getLogTag() + ".onPause().");
        unregisterReceiver(this.receiver);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i("Plataforma", getLogTag() + ".onRestart().");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("Plataforma", getLogTag() + ".onResume().");
        this.receiver = new ConnectivityReceiver();
        registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("Plataforma", getLogTag() + ".onStart().");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("Plataforma", getLogTag() + ".onStop().");
    }
}
