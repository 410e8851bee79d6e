/*
 * Base for app screens that applies a shared fade to launches and finish, and checks that some
 * activity resolves an intent before starting it. setContentView(View) runs the real call between
 * onBeforeSetContentView and onAfterSetContentView. The first time, it also registers an
 * EventReceiver for connectivity broadcasts, which onDestroy unregisters. Along with the receiver
 * LoggingActivity registers in onResume, a subclass hears connectivity changes through two
 * receivers.
 */
package app.ui.base2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import br.com.renvavex.Pelotas.bike.R;

import app.bike.ui.EventReceiver;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseActivity extends LoggingActivity implements Navigable, Themed, ActivityMarker {
    /**
     * Null until the first setContentView(View) call and again after onDestroy; both null checks
     * keep it from being registered or unregistered twice.
     */
    private EventReceiver eventReceiver;

    // Hook run before the content view is set.
    public void onBeforeSetContentView() {
    }

    // Hook run after the content view is set.
    public void onAfterSetContentView() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public final Context asContext() {
        return this;
    }

    /**
     * Copies the bundle's extras into an explicit intent for cls, and a null class or bundle fails
     * with an exception naming it. When nothing resolves the intent, it only logs and starts
     * nothing, but the fade is still applied.
     */
    public void startActivityWithBundle(Class<? extends Activity> cls, Bundle bundle) {
        if (cls == null) {
            Intrinsics.checkNotNullParameter(null, "activityClass");
            throw null;
        } else if (bundle != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtras(bundle);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Log.d("ImplicitIntents", "Can't handle this intent!");
            }
            // startActivity is overridden below to apply the same fade, so a successful launch
            // sets this animation pair twice.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            Intrinsics.checkNotNullParameter(null, "bundle");
            throw null;
        }
    }

    /**
     * Same flow as startActivityWithBundle, but the result comes back under requestCode.
     */
    public void startActivityForResultWithBundle(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        if (cls == null) {
            Intrinsics.checkNotNullParameter(null, "activityClass");
            throw null;
        } else if (bundle != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtras(bundle);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, requestCode);
            } else {
                Log.d("ImplicitIntents", "Can't handle this intent!");
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            Intrinsics.checkNotNullParameter(null, "bundle");
            throw null;
        }
    }

    public void startActivityIfAvailable(Class<? extends Activity> cls) {
        if (cls != null) {
            // This intent serves only the resolve check; the launch builds a second, identical
            // one.
            Intent intent = new Intent(this, cls);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(new Intent(this, cls));
            } else {
                Log.d("ImplicitIntents", "Can't handle this intent!");
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "activityClass");
        throw null;
    }

    /**
     * Launches cls for a result with no extras; a null class fails with an exception naming it.
     */
    public void startActivityForResultIfAvailable(Class<? extends Activity> cls, int requestCode) {
        if (cls != null) {
            Intent intent = getIntent();
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(new Intent(this, cls), requestCode);
            } else {
                Log.d("ImplicitIntents", "Can't handle this intent!");
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "activityClass");
        throw null;
    }

    /**
     * Starts cls with the three flags below and no extras; a null class fails with an exception
     * naming it.
     */
    public final void startActivityClearingTask(Class<? extends Activity> cls) {
        if (cls != null) {
            Intent intent = new Intent(this, cls);
            // setFlags replaces any flags the intent had, so it must come before the two addFlags
            // calls, which OR theirs in.
            intent.setFlags(67108864);
            intent.addFlags(268435456);
            intent.addFlags(1073741824);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Log.d("ImplicitIntents", "Can't handle this intent!");
            }
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "activityClass");
        throw null;
    }

    /**
     * Shows the toast on the given activity, not necessarily this one, and passes duration
     * straight to Toast.makeText.
     */
    public final void toast(Activity activity, String message, int duration) {
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "$this$toast");
            throw null;
        } else if (message != null) {
            Toast.makeText(activity, message, duration).show();
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    /**
     * When bit 2 of mask is set, duration becomes 0, the value of Toast.LENGTH_SHORT. A non-null
     * handler is rejected.
     */
    public static /* synthetic */ void toast$default(BaseActivity baseActivity, Activity activity, String message, int duration, int mask, Object handler) {
        if (handler == null) {
            if ((mask & 2) != 0) {
                duration = 0;
            }
            baseActivity.toast(activity, message, duration);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: toast");
    }

    @Override
    public void setContentView(View view) {
        if (view != null) {
            onBeforeSetContentView();
            super.setContentView(view);
            // The EventReceiver is registered once, between the two hooks, and unregistered in
            // onDestroy.
            if (eventReceiver == null) {
                eventReceiver = new EventReceiver();
                registerReceiver(eventReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            }
            onAfterSetContentView();
            return;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    /**
     * Runs both hooks but calls the AppCompat delegate directly and registers no EventReceiver.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (layoutParams != null) {
            onBeforeSetContentView();
            getDelegate().setContentView(view, layoutParams);
            onAfterSetContentView();
        } else {
            Intrinsics.checkNotNullParameter(null, "layoutParam");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws for a receiver that is not registered, so the check and the
        // reset keep a repeated call from failing.
        if (eventReceiver != null) {
            unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The fade is set after finish so it replaces this screen's default exit animation.
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            super.startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "intent");
        throw null;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Unlike startActivity, this override does not check the intent for null before passing it
        // to the framework.
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
