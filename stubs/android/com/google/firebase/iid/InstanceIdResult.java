// Stand-in for Firebase's com.google.firebase.iid.InstanceIdResult (firebase-iid).
// The real Firebase AARs bring the real Play services basement/base classes, which would clash with the
// Play services stand-ins in this folder, so this is a stand-in too.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
