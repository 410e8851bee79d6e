/*
 * Listener with two no-argument map notifications and one that delivers polyline options together
 * with lat/lng bounds.
 */
package c.a.a.a.f.callbacks;

import com.google.android.gms.maps.model.LatLngBounds;

import com.google.android.gms.maps.model.PolylineOptions;

public interface MapCallback {

    void onMapIdle();

    void onMapMoved();

    void onCameraBounds(PolylineOptions newLatLng, LatLngBounds bounds);
}
