/*
 * Sets up process-wide state when the application starts. onCreate enables vector drawables from
 * resources for AppCompat, starts Crashlytics through Fabric, builds the ApplicationInjector and
 * injects this application into it, then fills static fields for analytics, a session map and the
 * last location. The static Companion instance reads and writes those same static fields, so
 * callers that use it before onCreate runs get null.
 */
package br.com.renvavex.plataformamobc;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import app.di.component.AppInjector;
import app.di.component.ApplicationInjector;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

public class PlataformaMobcApplication extends MultiDexApplication {
    public AppInjector component;
    public static FirebaseAnalytics firebaseAnalytics;
    public static LatLng lastLocation;
    public static HashMap<String, String> sessionData;
    
    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        Fabric.with(this, new Crashlytics());

        component = new ApplicationInjector();

        ((ApplicationInjector) component).injectApplication(this);

        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this);

        // A new empty map on each process start; setSessionData can later swap in another map.
        sessionData = new HashMap<>();

        getApplicationContext().getSharedPreferences("br.com.mobc.alelocar", Context.MODE_PRIVATE).edit();

        // Starts at (0.0, 0.0), so readers get a non-null location until setLastLocation stores a
        // real one.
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
