// Stand-in for android-maps-utils' com.google.maps.android.heatmaps.WeightedLatLng: a heatmap point and its
// intensity.
package com.google.maps.android.heatmaps;

import com.google.android.gms.maps.model.LatLng;

public class WeightedLatLng {
    private final LatLng latLng;
    private final double intensity;

    public WeightedLatLng(LatLng latLng, double intensity) {
        this.latLng = latLng;
        this.intensity = intensity;
    }
}
