/*
 * Records a dialog choice: the tapped position goes into selectedEnumIndex, and the number stored
 * at that position in enumLabels goes into selectedEnumValue.
 */
package app.ui.map

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class EnumChoiceListener(
    private val selectedEnumValue: Ref.IntRef,
    private val enumLabels: ArrayList<*>,
    private val selectedEnumIndex: Ref.IntRef
): DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        selectedEnumValue.element = (enumLabels[which] as Number).toInt()
        selectedEnumIndex.element = which
    }

}
