/*
 * Names ArrayList<HeatmapPoint>, which getHeatMaps uses to rebuild the stored heat-map points.
 */
package app.prefs;

import app.model.HeatmapPoint;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class HeatMapListToken extends TypeToken<ArrayList<HeatmapPoint>> {
}
