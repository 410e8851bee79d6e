// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): no push
// reaches this machine from Google's servers; a message arrives when the service is started with an intent
// whose extras make a RemoteMessage (see there), and each start is handed to onMessageReceived.
// The real Firebase AARs bring the real Play services basement/base classes, which would clash with the
// Play services stand-ins in this folder, so this is a stand-in too.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
