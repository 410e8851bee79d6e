/*
 * A dialog button callback whose onClick does nothing for either type. The companion holds one
 * shared instance for type 0 and one for type 1.
 */
package app.ui.map

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class MapEventListener(private val type: Int) : MaterialDialog.SingleButtonCallback{

    override fun onClick(marker: MaterialDialog, infoWindow: DialogAction){
        when(type){
            0 -> {}
            1 -> {}
        }
    }

    companion object{
        val DEFAULT_LISTENER = MapEventListener(0)
        val ALTERNATE_LISTENER = MapEventListener(1)
    }

}
