/*
 * Closes the email verification dialog without sending anything, whichever dialog action invoked
 * this callback.
 */
package app.profile.ui

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object EmailDialogDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()

    }
}
