/*
 * Handles the ticket dialog's confirm button: it reads the typed code into QrCodeActivity's static
 * fields, submits it and closes the dialog.
 */
package c.a.a.a.b.b.qrcode;

import android.content.DialogInterface;
import android.widget.EditText;

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BuyTicketClickListener implements DialogInterface.OnClickListener {
    public final QrCodeActivity activity;
    public final EditText editText;

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        EditText editText2 = this.editText;
        Intrinsics.checkExpressionValueIsNotNull(editText2, "editTextBuyTicketPopup");
        // The typed code becomes both the ticket code and the scanned code, as static state shared
        // across the activity class.
        QrCodeActivity.ticketCode = editText2.getText().toString();
        QrCodeActivity.scannedCode = QrCodeActivity.ticketCode;
        // Single-pass mode submits the id as the string "0"; otherwise the stored ticketId is
        // sent.
        if (QrCodeActivity.singlePass) {
            this.activity.submitTicketRequest(String.valueOf(0), QrCodeActivity.scannedCode);
        } else {
            this.activity.submitTicketRequest(QrCodeActivity.ticketId, QrCodeActivity.scannedCode);
        }
        dialogInterface.dismiss();
    }

    public BuyTicketClickListener(QrCodeActivity activity2, EditText editText2) {
        this.activity = activity2;
        this.editText = editText2;
    }
}
