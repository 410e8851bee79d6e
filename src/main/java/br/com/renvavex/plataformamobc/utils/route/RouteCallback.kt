package br.com.renvavex.plataformamobc.utils.route

import c.a.a.a.f.callbacks.MapCallback
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions

/** A route's start, failure and result, from the map callbacks RouteController reports to. */
interface RouteCallback : MapCallback {
    fun onRouteReady(route: PolylineOptions, bounds: LatLngBounds)

    fun onRouteStart()

    fun onRouteFailure()

    override fun onCameraBounds(newLatLng: PolylineOptions, bounds: LatLngBounds) = onRouteReady(newLatLng, bounds)

    override fun onMapIdle() = onRouteStart()

    override fun onMapMoved() = onRouteFailure()
}
