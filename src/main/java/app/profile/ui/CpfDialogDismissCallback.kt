/*
 * Closes the CPF verification dialog and does nothing else, whichever dialog action invoked it.
 */
package app.profile.ui

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object CpfDialogDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()

    }
}
