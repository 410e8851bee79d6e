/*
 * Robolectric tests of the splash screen started from a fresh process, each after newProcess in
 * freshInstall. In the first, the session request succeeds: the splash stores the session id, the
 * screen languages and the isFirst flag, then hands over to the walkthrough and finishes. In the
 * second, the stored device id is blanked, so every session request is refused until the splash
 * gives up and shows its retry dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.newProcess;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.start;
import static testing.AppTestSupport.waitUntil;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshInstall() {
        newProcess();
    }

    @Test
    public void firstLaunchStoresSessionAndInfoThenOpensWalkthrough() {
        // Started with the launcher's MAIN action, the intent the system uses to open the app.
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));

        // The checks below run after the splash has started the walkthrough, so they see what it
        // stored before leaving.
        next(splash, WalkthroughActivity.class);

        assertTrue(PlataformaMobcApplication.Companion.getSessionData().containsKey("sessioId"));
        AppPreferences preferences = new AppPreferences(splash, "renvavex_pref");
        assertFalse(preferences.getScreenLanguages().isEmpty());
        // isFirst is read through SharedPrefsHolder's shared instance, not through the
        // renvavex_pref file opened above.
        assertTrue(SharedPrefsHolder.prefs.getBoolean("isFirst", false));
        // The splash has called finish after starting the walkthrough.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedSessionEndsInTheRetryDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // The server refuses a session without a device id.
        context.getSharedPreferences("renvavex_pref", Context.MODE_PRIVATE).edit().putString("PREF_KEY_IMEI", "").commit();
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));

        // Each refusal is retried after the code's waits (ten seconds) until the last it reports.
        waitUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() != null, 120000);
        TextView message = splash.findViewById(app.resources.ResourceIds.tv_title_erro);
        // Compared with the por_favor_espere resource rather than a literal, so the check follows
        // the app's strings.
        assertEquals(splash.getString(R.string.por_favor_espere), message.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
