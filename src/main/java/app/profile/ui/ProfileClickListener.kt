/*
 * Routes profile screen clicks by the index it was built with, casting its target to
 * ProfileFragment.
 */
package app.profile.ui

import android.view.View

import br.com.renvavex.plataformamobc.data.network.profile.ProfileEditActivity

internal class ProfileClickListener(private val index: Int,private val target: Any) : View.OnClickListener{

    override fun onClick(v: View?) {

        // Index 0 opens the edit screen, 1 and 2 both open the picture source chooser, and any
        // other index throws.
        when (index) {
            0 -> (target as ProfileFragment).openActivity(ProfileEditActivity::class.java)
            1 -> ProfileFragment.showImageSourceOptions(target as ProfileFragment)
            2 -> ProfileFragment.showImageSourceOptions(target as ProfileFragment)
            else -> throw  NullPointerException()
        }

    }
}
