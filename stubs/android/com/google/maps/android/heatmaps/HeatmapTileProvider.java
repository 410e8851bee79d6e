// Stand-in for android-maps-utils' com.google.maps.android.heatmaps.HeatmapTileProvider. The served library is
// built on the real play-services-maps classes (see README); this one keeps the points and gradient of a
// heatmap for the map stand-in's tile overlay, which draws no tiles. The Builder checks its input with the
// messages the app's code repeats.
package com.google.maps.android.heatmaps;

import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    private final List<WeightedLatLng> data;
    private final Gradient gradient;

    private HeatmapTileProvider(Builder builder) {
        this.data = builder.data;
        this.gradient = builder.gradient;
    }

    public static class Builder {
        private List<WeightedLatLng> data;
        private Gradient gradient;

        public Builder() {
        }

        public Builder weightedData(Collection<WeightedLatLng> data) {
            this.data = new ArrayList<>(data);
            if (this.data.isEmpty()) {
                throw new IllegalArgumentException("No input points.");
            }
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            if (data == null) {
                throw new IllegalStateException("No input data: you must use either .data or .weightedData before building");
            }
            return new HeatmapTileProvider(this);
        }
    }
}
