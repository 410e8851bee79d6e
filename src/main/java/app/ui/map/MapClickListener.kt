/*
 * Handles two map-screen clicks, chosen by type: 0 opens BuyCreditsActivity and 1 recenters the
 * map on mLocation. Both cases require target to be a MapFragment, and any other type does
 * nothing.
 */
package app.ui.map

import android.view.View
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity
import com.google.android.gms.maps.CameraUpdateFactory

class MapClickListener(
    private val type: Int,
    private val target: Any
): View.OnClickListener{
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                (target as MapFragment).openActivity(BuyCreditsActivity::class.java)
            }
            // Jumps the camera to mLocation at once, clears isAnimatingCamera, then animates to
            // the same point and zoom. Both camera steps are skipped while map or mLocation is
            // null.
            1 -> {
                (target as MapFragment).apply {
                    if(map != null && mLocation != null){
                        val camera = CameraUpdateFactory.newLatLngZoom(mLocation!!, zoom)
                        map!!.moveCamera(camera)
                    }
                }
                (target as MapFragment).isAnimatingCamera = false

                (target as MapFragment).apply {
                    if(map != null && mLocation != null){
                        animateCamera(mLocation!!, zoom)
                    }
                }
            }
        }
    }
}
