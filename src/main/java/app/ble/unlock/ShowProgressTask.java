package app.ble.unlock;

import android.widget.ProgressBar;

public final class ShowProgressTask implements Runnable {
    public final LockUiListener owner;

    @Override
    public final void run() {
        if (owner.progressBar != null) {
            ProgressBar bar = owner.progressBar;
            if (bar == null) {
                r.q.c.h.a();
                throw null;
            }

            bar.setVisibility(0);
        }

    }


    public ShowProgressTask(LockUiListener owner) {
        this.owner = owner;
    }
}
