// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (play-services-basement):
// the status codes the app compares against. No Play services app exists here; availability is always SUCCESS.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
