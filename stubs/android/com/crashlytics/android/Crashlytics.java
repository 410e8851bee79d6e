// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (not served here, and it reports crashes to
// Fabric's servers): a kit that does nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public Crashlytics() {
    }
}
