// Stand-in for Google Play services' com.google.android.gms.maps.model.Marker (play-services-maps): a marker
// that the map stand-in holds until remove().
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> map;

    /** Made by GoogleMap.addMarker; map is the map's collection of markers. */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
