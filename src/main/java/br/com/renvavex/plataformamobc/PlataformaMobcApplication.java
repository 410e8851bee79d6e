package br.com.renvavex.plataformamobc;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import app.di.component.AppInjector;
import app.di.component.ApplicationInjector;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import n.b.k.n_2;
import n.r.b;

import q.a.a.a.f;

/**
 * Holds process-wide static state: analytics, session data and last location, which the Companion
 * accessors read and replace.
 */
public class PlataformaMobcApplication extends b {
    public AppInjector component;
    public static FirebaseAnalytics firebaseAnalytics;
    public static LatLng lastLocation;
    public static HashMap<String, String> sessionData;
    
    @Override
    public void onCreate() {
        super.onCreate();

        n_2.a(true);

        f.a(this, new o.c.a.a());

        // The component must exist before injectApplication runs, since that call goes through it.
        component = new ApplicationInjector(null);

        ((ApplicationInjector) component).injectApplication(this);

        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

        // Session data starts empty on every process start; nothing restores it.
        sessionData = new HashMap<>();

        getApplicationContext().getSharedPreferences("br.com.mobc.alelocar", Context.MODE_PRIVATE).edit();

        // Starts at (0.0, 0.0) so getLastLocation returns a value before any real position is set.
        lastLocation = new LatLng(0.0, 0.0);

    }

    public static final class Companion {
        public final FirebaseAnalytics getFirebaseAnalytics() {
            return firebaseAnalytics;
        }

        public final HashMap<String, String> getSessionData() {
            return sessionData;
        }

        public final LatLng getLastLocation() {
            return lastLocation;
        }

        public final void setLastLocation(LatLng value) {
            lastLocation = value;
        }

        public final void setSessionData(HashMap<String, String> value) {
            sessionData = value;
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final Companion Companion = new Companion(null);
}
