/*
 * Names ArrayList<Info>, which getScreenLanguages uses to rebuild the stored language list.
 */
package app.prefs;

import app.model.Info;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ScreenLanguageListToken extends TypeToken<ArrayList<Info>> {
}
