// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId (firebase-iid), which gets its token from
// Google's servers: the token here is a random one, made once per process.
// The real Firebase AARs bring the real Play services basement/base classes, which would clash with the
// Play services stand-ins in this folder, so this is a stand-in too.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        InstanceIdResult result = () -> token;
        return Tasks.forResult(result);
    }
}
