package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException

import br.com.renvavex.Pelotas.bike.R

import app.ui.base2.BaseActivity

import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera

import n.w.v_2

import o.g.a.b.h.i.j
import o.g.a.b.j.e
import o.g.a.b.j.g
import o.g.a.b.j.i.p_2
import o.g.a.b.j.j.n_2
import o.g.a.b.j.j.o_2

class StreetViewActivity : BaseActivity(), e {

    lateinit var latLng: LatLng

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_view)
        // The cast fails when the "latlng" extra is missing, so the activity cannot start without
        // a position, and latLng is set before the panorama callback is requested.
        latLng = intent.getParcelableExtra<Parcelable>("latlng") as LatLng
        (j().b(R.id.streetviewpanorama) as SupportStreetViewPanoramaFragment?)?.a(this)
    }

    override fun a(streetViewPanorama: g) {

        // The position is set before the options and camera so they apply to this location.
        streetViewPanorama.a(latLng)

        // switch the panorama options on through its delegate
        try {
            val delegate = streetViewPanorama.a as p_2
            val parcel = delegate.f()
            j.a(parcel, true)
            delegate.b(4, parcel)
        } catch (exception: RemoteException) {
            // RemoteException is checked, so it is rethrown wrapped in n_2 rather than ignored.
            throw n_2(exception)
        }
        try {
            val delegate = streetViewPanorama.a as p_2
            val parcel = delegate.f()
            j.a(parcel, true)
            delegate.b(2, parcel)
        } catch (exception: RemoteException) {
            throw n_2(exception)
        }
        try {
            val delegate = streetViewPanorama.a as p_2
            val parcel = delegate.f()
            j.a(parcel, true)
            delegate.b(1, parcel)
        } catch (exception: RemoteException) {
            throw n_2(exception)
        }
        try {
            val delegate = streetViewPanorama.a as p_2
            val parcel = delegate.f()
            j.a(parcel, true)
            delegate.b(3, parcel)
        } catch (exception: RemoteException) {
            throw n_2(exception)
        }

        angleCameraTilt(streetViewPanorama)

    }

    private fun angleCameraTilt(streetViewPanorama: g) {
        val orientation = o_2(20.0f, 20.0f)
        v_2.a(orientation, "StreetViewPanoramaOrientation")
        val tilt = orientation.e
        val bearing = orientation.f

        // keep the current zoom, apply the new orientation
        val currentCamera = try {
            val delegate = streetViewPanorama.a as p_2
            val parcel = delegate.a(10, delegate.f())
            val camera = j.a(parcel, StreetViewPanoramaCamera.CREATOR)
            // The camera is read before recycle, because the parcel cannot be read after it is
            // recycled.
            parcel.recycle()
            camera
        } catch (exception: RemoteException) {
            throw n_2(exception)
        }

        // With the 20.0f pair above, the new camera keeps the current first field and gets tilt
        // 20.0 and bearing 20.0.
        val newCamera = StreetViewPanoramaCamera(currentCamera.e, tilt, bearing)

        try {
            val delegate = streetViewPanorama.a as p_2
            val parcel = delegate.f()
            j.a(parcel, newCamera)
            parcel.writeLong(2000L)
            delegate.b(9, parcel)
        } catch (exception: RemoteException) {
            throw n_2(exception)
        }
    }

    override fun onConnectivityRestored() {

    }
}
