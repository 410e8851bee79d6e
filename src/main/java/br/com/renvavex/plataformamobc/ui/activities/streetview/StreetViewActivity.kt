/*
 * Shows an interactive Street View panorama at a location passed in the launching intent. onCreate
 * reads that location, then asks the layout's panorama fragment for its panorama asynchronously.
 * The ready callback places the panorama there, enables gestures and navigation, and animates the
 * camera to a fixed orientation. The location is assigned before the fragment is asked, so the
 * callback can read it.
 */
package br.com.renvavex.plataformamobc.ui.activities.streetview

import android.os.Bundle
import android.os.Parcelable

import br.com.renvavex.Pelotas.bike.R

import app.ui.base2.BaseActivity

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation

class StreetViewActivity : BaseActivity(), OnStreetViewPanoramaReadyCallback {

    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var latLng: LatLng

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_street_view)
        // A missing extra, or one that is not a LatLng, makes this cast throw, so callers must put
        // a LatLng under "latlng".
        latLng = intent.getParcelableExtra<Parcelable>("latlng") as LatLng
        (supportFragmentManager.findFragmentById(R.id.streetviewpanorama) as SupportStreetViewPanoramaFragment?)?.getStreetViewPanoramaAsync(this)
    }

    override fun onStreetViewPanoramaReady(streetViewPanorama: StreetViewPanorama) {

        streetViewPanorama.setPosition(latLng)

        // switch the panorama options on
        streetViewPanorama.setStreetNamesEnabled(true)
        streetViewPanorama.setPanningGesturesEnabled(true)
        streetViewPanorama.setZoomGesturesEnabled(true)
        streetViewPanorama.setUserNavigationEnabled(true)

        angleCameraTilt(streetViewPanorama)

    }

    private fun angleCameraTilt(streetViewPanorama: StreetViewPanorama) {
        val orientation = StreetViewPanoramaOrientation(20.0f, 20.0f)
        val tilt = orientation.tilt
        val bearing = orientation.bearing

        // keep the current zoom, apply the new orientation
        val currentCamera = streetViewPanorama.panoramaCamera

        // With the 20.0f pair above, the new camera keeps the current zoom and gets tilt 20.0 and
        // bearing 20.0.
        val newCamera = StreetViewPanoramaCamera(currentCamera.zoom, tilt, bearing)

        // Moves the camera over 2000 milliseconds instead of jumping straight to the new view.
        streetViewPanorama.animateTo(newCamera, 2000L)
    }

    override fun onConnectivityRestored() {

    }
}
