// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtilLight
// (play-services-basement). There is no Play services app here to install, update or enable, so no error
// is one the user can resolve.
package com.google.android.gms.common;

public class GooglePlayServicesUtilLight {
    GooglePlayServicesUtilLight() {
    }

    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
