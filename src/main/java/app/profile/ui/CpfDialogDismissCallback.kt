package app.profile.ui

import o.a.a.b
import o.a.a.g

object CpfDialogDismissCallback : g.j {
    /**
     * CPF dialog cancel button: it only dismisses and opens nothing.
     */
    override fun a(dialog: g, which: b) {
        dialog.dismiss()

    }
}
