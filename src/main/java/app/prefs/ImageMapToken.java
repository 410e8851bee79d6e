/*
 * Names a map from String to String, which getImages uses to rebuild the stored image map.
 */
package app.prefs;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public final class ImageMapToken extends TypeToken<HashMap<String, String>> {
}
