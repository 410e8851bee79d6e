package app.bike.ui;

import br.com.renvavex.plataformamobc.PlataformaMobcApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the vehicle screens' events to the app's analytics, when analytics is set up.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackVehicleDeletion() {
        log("vehicle_deleted");
    }

    public static void trackVehicleTabsOpened() {
        log("vehicle_tabs_opened");
    }

    private static void log(String event) {
        FirebaseAnalytics analytics = PlataformaMobcApplication.Companion.getFirebaseAnalytics();
        if (analytics != null) {
            analytics.logEvent(event, null);
        }
    }
}
