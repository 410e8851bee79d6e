/*
 * Singleton dialog button listener that only dismisses the dialog, whichever button id triggers
 * it.
 */
package c.a.a.a.b.b.qrcode;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
    }
}
