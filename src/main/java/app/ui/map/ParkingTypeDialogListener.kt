/*
 * Confirms a parking-type choice whose value and position were filled into the two refs earlier.
 * If a choice was made, it adds them to extras, dismisses the dialog and opens
 * ConfirmBuyZaeActivity for a result with request code 2. Otherwise it shows a toast and leaves
 * the dialog open.
 */
package app.ui.map

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import c.a.a.a.f.model.CardRenewalAction
import c.a.a.a.f.model.TicketAction
import app.bike.ui.AppConstants
import kotlin.jvm.internal.Ref

class ParkingTypeDialogListener(
    private val selectedEnumValue: Ref.IntRef,
    private val extras: Bundle,
    private val selectedEnumIndex: Ref.IntRef,
    private val parkingTypesAvailable: ArrayList<*>,
    private val mapFragment: MapFragment
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // -1 means nothing has been picked yet.
        if (selectedEnumValue.element != -1) {
            extras.putInt(CardRenewalAction.ATIVAR_RENOVAR.label, selectedEnumIndex.element)
            // The type is looked up by selectedEnumValue, not by the index. The cast throws if
            // that element is not Parcelable.
            extras.putParcelable(TicketAction.EXTRA_PARKING_TYPE_ENUM.label, parkingTypesAvailable[selectedEnumValue.element] as Parcelable)
            dialog!!.dismiss()
            AppConstants.prepareConfirmBuy()
            mapFragment.openActivityForResult(ConfirmBuyZaeActivity::class.java, 2, extras)
        } else {
            mapFragment.showToast(mapFragment.getString(R.string.selecione_opcao))
        }
    }
}
