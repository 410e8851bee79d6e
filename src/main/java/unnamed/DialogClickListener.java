package unnamed;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

/**
 * The buttons of the scanned-code confirmation: index 0 (Cancel) goes back to scanning, index 1
 * (Yes) sends the scanned code with the ticket, or with ticket "0" in single-pass mode.
 */
public final class DialogClickListener implements MaterialDialog.SingleButtonCallback {
    private final int index;
    private final QrCodeActivity activity;

    public DialogClickListener(int index, QrCodeActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        if (index == 0) {
            activity.resumeScanner();
        } else if (QrCodeActivity.singlePass) {
            activity.submitTicketRequest(String.valueOf(0), QrCodeActivity.scannedCode);
        } else {
            activity.submitTicketRequest(QrCodeActivity.ticketId, QrCodeActivity.scannedCode);
        }
    }
}
