package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/**
 * What the tests share: the backend stand-in on a free loopback port (the app reaches it through
 * its api.base.url setting), and the host's part of moving through the app's screens.
 */
public final class AppTestSupport {
    private static BackendServer server;
    private static Object serverApplication;
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    private AppTestSupport() {
    }

    /**
     * The backend stand-in of the running test, with fresh data: started on the first call of
     * each test (each test has its own Application) and pointed at by the app's setting.
     */
    public static synchronized BackendServer backend() {
        if (server == null || serverApplication != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
            }
            server = BackendServer.start(0);
            serverApplication = RuntimeEnvironment.getApplication();
            System.setProperty("api.base.url", server.url());
        }
        return server;
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds; network replies arrive
     * on other threads meanwhile. Fails after the timeout.
     */
    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitUntil(String what, BooleanSupplier condition) {
        waitUntil(what, condition, 20000);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one, and starts that one as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        waitUntil("an activity started from " + from.getClass().getSimpleName(), () -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            // A runtime permission request opens the system's dialog, not one of the app's screens.
            while (started[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction())) {
                started[0] = shadowOf(from).getNextStartedActivity();
            }
            return started[0] != null;
        });
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, started[0]);
    }

    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        controllers.put(controller.get(), controller);
        // On a device the window gets the focus before a reply to what onResume asks can arrive,
        // and the launch runs to onResume before anything posted meanwhile (a callback posted in
        // onStart); screens check the focus before a dialog. Here the lifecycle steps run the
        // main looper: the window is shown and focused first, and what is posted from onStart on
        // waits behind a barrier until onResume has run.
        controller.create().visible().windowFocusChanged(true);
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        controller.start().postCreate(null).resume();
        queue.removeSyncBarrier(barrier);
        controller.topActivityResumed(true);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * The started activity has finished: its result goes back to the caller, which was paused
     * behind it and now comes to the front again, as on a device.
     */
    public static void back(Activity finished, Activity caller) {
        ActivityController<?> controller = controllers.get(caller);
        controller.pause();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        controller.resume();
    }

    /** The activity goes away, as when the user leaves it: its timers and listeners stop. */
    public static void close(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }
}
