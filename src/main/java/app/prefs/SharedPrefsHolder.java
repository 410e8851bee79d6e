/*
 * Holds one static SharedPreferences reference for the whole process; it stays null until
 * something assigns it.
 */
package app.prefs;

import android.content.SharedPreferences;

public class SharedPrefsHolder {
    public static SharedPreferences prefs;
}
