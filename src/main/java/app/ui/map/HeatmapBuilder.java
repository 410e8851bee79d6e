/*
 * Turns a list of HeatmapPoint into a tile overlay on a GoogleMap. Each point becomes a LatLng,
 * weighted by its intensity and recorded in the static latLngs. It is colored through a fixed
 * six-stop gradient. The overlay is returned, or null for an empty response, in which case the map
 * is left untouched.
 */
package app.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import app.model.HeatmapPoint;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;

import java.util.ArrayList;

public final class HeatmapBuilder {

    /**
     * Colors pair with gradientStartPoints index by index, so both arrays must keep the same
     * length and ascending start points. For example, a point at 0.4 of the maximum intensity gets
     * the fourth color, red.
     */
    public static final int[] gradientColors = {Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0), Color.RED, Color.rgb(153, 50, 204), Color.rgb(165, 42, 42)};
    public static final float[] gradientStartPoints = {0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1.0f};
    /**
     * This list is static and holds the points from the most recent call with a non-empty response.
     */
    public static final ArrayList<LatLng> latLngs = new ArrayList<>();
    public static final HeatmapBuilder INSTANCE = new HeatmapBuilder();

    /**
     * response must not be null, since isEmpty is called on it. context is used only to read the
     * screen size.
     */
    public static final TileOverlay addHeatmap(Context context, GoogleMap mGoogleMap, ArrayList<HeatmapPoint> response) {

        TileOverlay tileOverlay2 = null;
        if (!response.isEmpty()) {

            Gradient gradient = new Gradient(gradientColors, gradientStartPoints);
            HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
            ArrayList<WeightedLatLng> weightedData = new ArrayList<>();

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            // Clearing before the loop leaves the list holding exactly this response's points, in
            // response order.
            latLngs.clear();
            for (HeatmapPoint item : response) {
                LatLng latLng = new LatLng(item.latitude, item.longitude);
                latLngs.add(latLng);
                weightedData.add(new WeightedLatLng(latLng, item.intensity));
                boundsBuilder.include(latLng);
            }
            if (!weightedData.isEmpty()) {
                LatLngBounds bounds = boundsBuilder.build();
                Resources resources = context.getResources();
                int mapWidth = resources.getDisplayMetrics().widthPixels;
                Resources resources2 = context.getResources();
                int mapHeight = resources2.getDisplayMetrics().heightPixels;
                // Padding is 10% of the screen width, for example 1080 px giving 108 px. The full
                // screen size is used, not the map view's.
                int dbWidth = (int) (((double) mapWidth) * 0.1d);
                // Builds a camera update for the bounds through the remote delegate; the result is not applied to the map
                CameraUpdateFactory.newLatLngBounds(bounds, mapWidth, mapHeight, dbWidth);
            }

            builder.weightedData(weightedData);
            builder.gradient(gradient);
            HeatmapTileProvider tileProvider = builder.build();
            // Adds the tile overlay through the map's remote delegate
            tileOverlay2 = mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
            return tileOverlay2;
        }
        return null;
    }


}
