// Stand-in for Firebase's com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message made
// from the extras of the intent that starts FirebaseMessagingService. The "from" extra is the sender;
// "notification.body" is the notification's body; every other string extra is data.
// The real Firebase AARs bring the real Play services basement/base classes, which would clash with the
// Play services stand-ins in this folder, so this is a stand-in too.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    static final String FROM = "from";
    static final String NOTIFICATION_BODY = "notification.body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString(FROM);
        String body = extras.getString(NOTIFICATION_BODY);
        notification = body != null ? new Notification(body) : null;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals(FROM) && !key.equals(NOTIFICATION_BODY)) {
                data.put(key, (String) value);
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
