/*
 * Routes clicks on the discount-code screen to the ElderlyActivity passed as target: index 0 goes
 * back, 1 submits the field's current text, and 2 starts the QR scanner.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import android.view.View
import app.bike.ui.AppConstants
import app.resources.ResourceIds
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import com.google.android.material.textfield.TextInputEditText

class ElderlyClickListener(private val index:Int,private val target:Any): View.OnClickListener {
    override fun onClick(view: View?) {
        when(index) {
            0 -> (target as ElderlyActivity).onBackPressed()
            1 -> (target as ElderlyActivity).submitCode((target as ElderlyActivity).findViewById<TextInputEditText>(ResourceIds.tie_code).text.toString())
            // The request code 101 must match the one ElderlyActivity.onActivityResult checks, or
            // the scanned code is never submitted.
            2 -> {
                AppConstants.REQUEST_QRCODE.let {
                        (target as ElderlyActivity).startActivityForResultIfAvailable(QrCodeCupomActivity::class.java, 101)
                } }

        }
    }

}
