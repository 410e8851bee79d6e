// Stand-in for Google Play services' com.google.android.gms.maps.model.StreetViewPanoramaOrientation
// (play-services-maps): a tilt and bearing pair.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaOrientation {
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
