/*
 * Resumes the barcode scanner's camera preview, with the coupon activity handling the next scan
 * result.
 */
package c.a.a.a.b.b.qrcode;

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity;

import app.resources.ResourceIds;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class ScannerResumeRunnable implements Runnable {
    public final QrCodeCupomActivity activity;

    /**
     * The activity must implement ZXingScannerView.ResultHandler, or run throws
     * ClassCastException.
     */
    @Override
    public final void run() {
        ((ZXingScannerView) this.activity.findCachedView(ResourceIds.z_xing_scanner)).resumeCameraPreview((ZXingScannerView.ResultHandler) this.activity);
    }

    public ScannerResumeRunnable(QrCodeCupomActivity qrCodeCupomActivity) {
        this.activity = qrCodeCupomActivity;
    }
}
