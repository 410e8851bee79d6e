/*
 * Names ArrayList<MakerMap>, which getParkingMeters uses to parse the stored parking meters.
 */
package app.prefs;

import app.model.MakerMap;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ParkingMeterListToken extends TypeToken<ArrayList<MakerMap>> {
}
