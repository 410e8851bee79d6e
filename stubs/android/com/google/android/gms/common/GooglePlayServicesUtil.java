// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (play-services-base);
// isUserRecoverableError comes from GooglePlayServicesUtilLight, as in the library.
package com.google.android.gms.common;

public final class GooglePlayServicesUtil extends GooglePlayServicesUtilLight {
    private GooglePlayServicesUtil() {
    }
}
