/*
 * Dismisses the clicked dialog and hides the progress bar when one was given. A null dialog
 * throws.
 */
package app.ui.map

import android.content.DialogInterface
import android.view.View
import android.widget.ProgressBar

class ProgressDismissListener(
    private val pb: ProgressBar?
) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog!!.dismiss()
        if (pb != null) {
            pb.visibility = View.GONE
        }
    }
}
