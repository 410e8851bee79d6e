// Stand-in for Google Play services' com.google.android.gms.common.api.ResolvableApiException: a failure
// that a screen can resolve. Here it carries the Intent of that screen (for location, the system's
// location settings) and startResolutionForResult opens it for a result.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ResolvableApiException extends Exception {
    private final Intent resolution;

    public ResolvableApiException(String message, Intent resolution) {
        super(message);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}
