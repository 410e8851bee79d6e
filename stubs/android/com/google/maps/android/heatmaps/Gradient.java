// Stand-in for android-maps-utils' com.google.maps.android.heatmaps.Gradient: the colours of a heatmap and the
// intensity fraction where each starts.
package com.google.maps.android.heatmaps;

public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        if (colors.length != startPoints.length || colors.length == 0) {
            throw new IllegalArgumentException("colors and startPoints need the same, non-zero length");
        }
        for (int i = 1; i < startPoints.length; i++) {
            if (startPoints[i] <= startPoints[i - 1]) {
                throw new IllegalArgumentException("startPoints must be increasing");
            }
        }
        this.colors = colors.clone();
        this.startPoints = startPoints.clone();
    }
}
