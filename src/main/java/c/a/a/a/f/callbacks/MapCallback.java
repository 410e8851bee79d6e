package c.a.a.a.f.callbacks;

import com.google.android.gms.maps.model.LatLngBounds;

import o.g.a.b.j.j.m_2;

/**
 * Map event callbacks for idle, moved, and camera bounds with a LatLngBounds.
 */
public interface MapCallback {

    void onMapIdle();

    void onMapMoved();

    void onCameraBounds(m_2 newLatLng, LatLngBounds bounds);
}
