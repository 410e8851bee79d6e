/*
 * Names the generic map type from String to PlateRecord so Gson can rebuild alarm maps.
 */
package app.prefs;

import app.bike.ui.AppConstants;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class AlarmMapToken extends TypeToken<HashMap<String, AppConstants.PlateRecord>> {
}
