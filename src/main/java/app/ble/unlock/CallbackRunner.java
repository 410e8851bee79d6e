package app.ble.unlock;

import sdk.lock.ble.LockCallback;

public final class CallbackRunner implements Runnable {
    public final BikeBluetoothUtil owner;

    @Override
    public final void run() {
        LockCallback cb = owner.callback;
        if (cb == null) {
            return;
        }

        cb.onFailure(0);
    }


    public CallbackRunner(BikeBluetoothUtil owner) {
        this.owner = owner;
    }
}
