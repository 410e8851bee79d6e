// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics), which needs
// Google's servers: events are written to the log instead.
// The real Firebase AARs bring the real Play services basement/base classes, which would clash with the
// Play services stand-ins in this folder, so this is a stand-in too.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public static final class Event {
        public static final String LOGIN = "login";

        private Event() {
        }
    }

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }
}
