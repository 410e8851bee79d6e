// Stand-in for Google Play services' com.google.android.gms.maps.model.StreetViewPanoramaCamera
// (play-services-maps): the zoom, tilt and bearing of a Street View panorama.
package com.google.android.gms.maps.model;

public final class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
