// Stand-in for Google Play services' com.google.android.gms.maps.model.Polygon (play-services-maps): an area
// that the map stand-in holds until remove().
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Polygon {
    private final PolygonOptions options;
    private final Collection<Polygon> map;

    /** Made by GoogleMap.addPolygon; map is the map's collection of areas. */
    public Polygon(PolygonOptions options, Collection<Polygon> map) {
        this.options = options;
        this.map = map;
    }

    public void remove() {
        map.remove(this);
    }
}
