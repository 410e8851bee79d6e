// Stand-in for Google Play services' com.google.android.gms.maps.model.TileOverlay (play-services-maps): an
// overlay (the heatmap) that the map stand-in holds until remove().
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final TileOverlayOptions options;
    private final Collection<TileOverlay> map;

    /** Made by GoogleMap.addTileOverlay; map is the map's collection of overlays. */
    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
