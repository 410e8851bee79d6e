package app.profile.ui

import o.a.a.b
import o.a.a.g

object EmailDialogDismissCallback : g.j {
    /**
     * Email dialog cancel button: it only dismisses and sends nothing.
     */
    override fun a(dialog: g, which: b) {
        dialog.dismiss()

    }
}
