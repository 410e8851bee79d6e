// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served here, and its kits report to Fabric's
// servers): with() starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
