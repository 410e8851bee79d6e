/*
 * Names ArrayList<MakerMap> so Gson keeps MakerMap as the element type when parsing that list.
 */
package app.prefs;

import app.model.MakerMap;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ParkingListToken extends TypeToken<ArrayList<MakerMap>> {
}
