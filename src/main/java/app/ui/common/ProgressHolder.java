package app.ui.common;

import android.app.Dialog;

/**
 * The progress dialog shown while a map vehicle request runs; LoginObserver dismisses it when the
 * request completes.
 */
public final class ProgressHolder {
    public static Dialog progress;
}
