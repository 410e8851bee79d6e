// Stand-in for Google Play services' com.google.android.gms.location.LocationSettingsResponse
// (play-services-location): the result of a settings check that passed.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
