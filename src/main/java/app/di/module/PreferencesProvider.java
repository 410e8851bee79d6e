/*
 * Holds the Context that DaggerAppComponent reads to build AppPreferences, and reports a fixed
 * preferences name.
 */
package app.di.module;

import android.content.Context;

public class PreferencesProvider {

    public Context context;

    public PreferencesProvider(Context context) {
        this.context = context;
    }

    public String getPreferencesName() {
        return "renvavex_pref";
    }

}
