// Stand-in for Google Play services' com.google.android.gms.maps.model.Polyline (play-services-maps): a line
// that the map stand-in holds until remove().
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Polyline {
    private final PolylineOptions options;
    private final Collection<Polyline> map;

    /** Made by GoogleMap.addPolyline; map is the map's collection of lines. */
    public Polyline(PolylineOptions options, Collection<Polyline> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
