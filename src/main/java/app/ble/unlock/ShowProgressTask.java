/*
 * Runnable that makes the owner's progress bar visible when one is set; LockUiListener's callbacks
 * hide it again.
 */
package app.ble.unlock;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ProgressBar;

public final class ShowProgressTask implements Runnable {
    public final LockUiListener owner;

    @Override
    public final void run() {
        if (owner.progressBar != null) {
            ProgressBar bar = owner.progressBar;
            if (bar == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            bar.setVisibility(View.VISIBLE);
        }

    }


    public ShowProgressTask(LockUiListener owner) {
        this.owner = owner;
    }
}
