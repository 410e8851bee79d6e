/*
 * Routes clicks to the BarcodeActivity passed as target; indexes 0 and 1 both copy the barcode,
 * and any other index does nothing.
 */
package br.com.renvavex.plataformamobc.ui.activities.billet

import android.view.View

class BarcodeClickListener(private val index:Int,private val target: Any): View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 ->(target as BarcodeActivity).copyBarcodeToClipboard()
            1 ->(target as BarcodeActivity).copyBarcodeToClipboard()
        }
    }

}
