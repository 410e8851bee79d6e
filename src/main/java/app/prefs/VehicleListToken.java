/*
 * Names ArrayList<Vehicle>, which getVehicles uses to rebuild the stored vehicle list.
 */
package app.prefs;

import app.model.Vehicle;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class VehicleListToken extends TypeToken<ArrayList<Vehicle>> {
}
