/*
 * Runnable that reports onFailure(0) to the owner's listener, doing nothing when no listener is
 * set.
 */
package app.ble.unlock;

import sdk.lock.ble.LockCallback;

public final class CallbackRunner implements Runnable {
    public final BleLockManager owner;

    @Override
    public final void run() {
        LockCallback cb = owner.listener;
        if (cb == null) {
            return;
        }

        cb.onFailure(0);
    }


    public CallbackRunner(BleLockManager owner) {
        this.owner = owner;
    }
}
