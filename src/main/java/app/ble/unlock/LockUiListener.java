/*
 * LockCallback implementation that turns lock results into screen feedback. Each result hides the
 * progress bar and, when rootView is set, shows a long Snackbar in green or red with white text on
 * the UI thread. Failure and lock-closed results also disconnect both manager references, while
 * onInitialized starts the unlock for `mac`. A new unlock therefore needs init again after a
 * failure or a closed lock.
 */
package app.ble.unlock;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import br.com.renvavex.Pelotas.bike.R;

import app.model.Vehicle;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import androidx.core.content.ContextCompat;

import sdk.lock.ble.LockCallback;

public final class LockUiListener implements LockCallback {
    public Activity activity;
    /**
     * Only checked for null; onInitialized starts an unlock only when it is set.
     */
    public Vehicle initializer;
    public ProgressBar progressBar;
    public View rootView;
    /**
     * lockManager starts the unlock, and both it and lockCallback are disconnected after a failure
     * or a closed lock.
     */
    public BleLockManager lockManager;
    public BleLockManager lockCallback;
    /**
     * Passed to unlock; it stays "" unless set, and then unlock reports a failure unless the
     * manager still holds an earlier MAC.
     */
    public String mac = "";
    public int status;

    /**
     * Does not disconnect, so the GATT link stays open after a successful unlock.
     */
    @Override
    public void onUnlocked(int status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (progressBar != null) {
                    ProgressBar bar = progressBar;
                    if (bar == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    bar.setVisibility(View.GONE);
                }

                String msg = activity.getString(R.string.unlock_bike_success);
                Intrinsics.checkExpressionValueIsNotNull((Object) msg, "act.getString(R.string.unlock_bike_success)");
                Activity ctx = activity;
                View view = rootView;
                if (ctx == null) {
                    Intrinsics.checkNotNullParameter(null, "ctx");
                    throw null;
                }
                if (msg == null) {
                    Intrinsics.checkNotNullParameter(null, "msg");
                    throw null;
                }
                if (view != null) {
                    try {
                        Snackbar snackbar = Snackbar.make(view, (CharSequence) msg, Snackbar.LENGTH_LONG);
                        Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(\n         …TH_LONG\n                )");
                        snackbar.setBackgroundTint(ContextCompat.getColor(ctx, R.color.light_green));
                        int textColor = ContextCompat.getColor(ctx, R.color.white);
                        // The message TextView is reached through the Snackbar's first child; any
                        // failure there or in showing it is only logged.
                        View messageLayout = ((android.view.ViewGroup) snackbar.getView()).getChildAt(0);
                        ((SnackbarContentLayout) messageLayout).getMessageView().setTextColor(textColor);
                        snackbar.show();
                    } catch (Exception ex) {
                        Log.e("SnackBar", "Fail");
                    }
                }
            }
        });
    }

    /**
     * runOnUiThread only queues the feedback unless this already runs on the UI thread, so
     * disconnect usually runs before the Snackbar appears.
     */
    @Override
    public void onFailure(int code) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (progressBar != null) {
                    ProgressBar bar = progressBar;
                    if (bar == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    bar.setVisibility(View.GONE);
                }

                String msg = activity.getString(R.string.unlock_fail);
                Intrinsics.checkExpressionValueIsNotNull((Object) msg, "act.getString(R.string.unlock_fail)");
                Activity ctx = activity;
                View view = rootView;
                if (ctx == null) {
                    Intrinsics.checkNotNullParameter(null, "ctx");
                    throw null;
                }
                if (msg == null) {
                    Intrinsics.checkNotNullParameter(null, "msg");
                    throw null;
                }
                if (view != null) {
                    try {
                        Snackbar snackbar = Snackbar.make(view, (CharSequence) msg, Snackbar.LENGTH_LONG);
                        Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(\n         …TH_LONG\n                )");
                        snackbar.setBackgroundTint(ContextCompat.getColor(ctx, R.color.red_dark));
                        int textColor = ContextCompat.getColor(ctx, R.color.white);
                        View messageLayout = ((android.view.ViewGroup) snackbar.getView()).getChildAt(0);
                        ((SnackbarContentLayout) messageLayout).getMessageView().setTextColor(textColor);
                        snackbar.show();
                    } catch (Exception ex) {
                        Log.e("SnackBar", "Fail");
                    }
                }
            }
        });
        // Both references are disconnected, which clears ready; init must run again before another
        // unlock.
        if (lockManager != null) {
            lockManager.disconnect();
        }

        if (lockCallback != null) {
            lockCallback.disconnect();
        }

    }

    /**
     * Does nothing at all, not even the feedback, when lockManager is null.
     */
    @Override
    public void onLockClosed() {
        Log.d("Locker", "closed");
        if (lockManager != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (progressBar != null) {
                        ProgressBar bar = progressBar;
                        if (bar == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        bar.setVisibility(View.GONE);
                    }

                    String msg = activity.getString(R.string.locker_closed);
                    Intrinsics.checkExpressionValueIsNotNull((Object) msg, "act.getString(R.string.locker_closed)");
                    Activity ctx = activity;
                    View view = rootView;
                    if (ctx == null) {
                        Intrinsics.checkNotNullParameter(null, "ctx");
                        throw null;
                    }
                    if (msg == null) {
                        Intrinsics.checkNotNullParameter(null, "msg");
                        throw null;
                    }
                    if (view != null) {
                        try {
                            Snackbar snackbar = Snackbar.make(view, (CharSequence) msg, Snackbar.LENGTH_LONG);
                            Intrinsics.checkExpressionValueIsNotNull(snackbar, "Snackbar.make(\n         …TH_LONG\n                )");
                            snackbar.setBackgroundTint(ContextCompat.getColor(ctx, R.color.light_green));
                            int textColor = ContextCompat.getColor(ctx, R.color.white);
                            View messageLayout = ((android.view.ViewGroup) snackbar.getView()).getChildAt(0);
                            ((SnackbarContentLayout) messageLayout).getMessageView().setTextColor(textColor);
                            snackbar.show();
                        } catch (Exception ex) {
                            Log.e("SnackBar", "Fail");
                        }
                    }
                }
            });
            if (lockManager != null) {
                lockManager.disconnect();
            }

            if (lockCallback != null) {
                lockCallback.disconnect();
            }

        }
    }

    /**
     * Called by BleLockManager.init after the MAC list loads, which chains straight into the
     * unlock.
     */
    @Override
    public void onInitialized(int code) {
        if (initializer != null) {
            Log.d("BLE", "Init success!");
            if (lockManager != null) {
                lockManager.unlock(mac);
            }
        }
    }

    /**
     * A null activity throws at once, because every callback needs it for runOnUiThread and
     * strings.
     */
    public LockUiListener(Activity activity) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "act");
            throw null;
        } else {
            this.activity = activity;
            this.mac = "";
        }
    }
}
