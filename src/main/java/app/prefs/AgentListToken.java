/*
 * Names the generic type ArrayList<MakerMap> so Gson can deserialize that list with its element
 * type.
 */
package app.prefs;

import app.model.MakerMap;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AgentListToken extends TypeToken<ArrayList<MakerMap>> {
}
