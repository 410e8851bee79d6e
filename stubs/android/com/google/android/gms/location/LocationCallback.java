// Stand-in for Google Play services' com.google.android.gms.location.LocationCallback (play-services-location):
// receives the fixes that FusedLocationProviderClient gets from Android's LocationManager.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
