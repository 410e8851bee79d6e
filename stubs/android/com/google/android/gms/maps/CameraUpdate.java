// Stand-in for Google Play services' com.google.android.gms.maps.CameraUpdate (play-services-maps): a camera
// move that the map stand-in applies to its camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * A bounds update centres the bounds and takes the largest zoom at which they fit the given size (or
     * the map's size, in pixels of the given density) less the padding; with no room the zoom stays.
     */
    CameraPosition applyTo(CameraPosition current, int mapWidth, int mapHeight, float density) {
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target, zoom);
        }
        double w = (width > 0 ? width : mapWidth) - 2.0 * padding;
        double h = (height > 0 ? height : mapHeight) - 2.0 * padding;
        float newZoom = current.zoom;
        if (w > 0 && h > 0) {
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoomW = lngFraction > 0 ? log2(w / density / 256 / lngFraction) : MAX_ZOOM;
            double zoomH = latFraction > 0 ? log2(h / density / 256 / latFraction) : MAX_ZOOM;
            newZoom = (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.min(zoomW, zoomH)));
        }
        return CameraPosition.fromLatLngZoom(bounds.getCenter(), newZoom);
    }

    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
