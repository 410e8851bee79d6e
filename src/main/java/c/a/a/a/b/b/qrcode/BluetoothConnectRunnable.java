/*
 * Runs a Bluetooth unlock for a stored address through the QrCodeActivity's lock manager, packaged
 * as a Runnable.
 */
package c.a.a.a.b.b.qrcode;

import app.ble.unlock.BleLockManager;

import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothConnectRunnable implements Runnable {
    public final QrCodeActivity activity;
    public final String address;

    @Override
    public final void run() {
        QrCodeActivity activity = this.activity;
        BleLockManager bikeBluetoothUtil = activity.bikeBluetoothUtil;
        // Throws UninitializedPropertyAccessException if the activity has no lock manager yet.
        if (bikeBluetoothUtil == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBikeBluetoothUtil");
            throw null;
        }
        String address2 = this.address;
        // A null address fails with an exception instead of reaching unlock.
        if (address2 == null) {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
        bikeBluetoothUtil.unlock(address2);
    }

    public BluetoothConnectRunnable(QrCodeActivity activity2, String address2) {
        this.activity = activity2;
        this.address = address2;
    }
}
