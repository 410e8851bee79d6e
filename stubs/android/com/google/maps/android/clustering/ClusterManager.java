// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterManager. The app only declares a
// field of this type (it never makes or calls one), so the stand-in has no members.
package com.google.maps.android.clustering;

public class ClusterManager<T> {
    private ClusterManager() {
    }
}
