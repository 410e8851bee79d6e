package testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import androidx.core.content.FileProvider;
import androidx.startup.AppInitializer;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkManagerImpl;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.List;

import app.bike.adapters.ItemsPagerAdapter;

import app.ble.unlock.BleLockManager;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.session.SessionPresenter;
import backend.BackendServer;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;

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
     * What a new process of the app starts with: the app's statics at their first values (they
     * outlive a test's Application in one JVM), the manifest's content providers created as
     * Android creates them at process start (Robolectric doesn't; WorkManager's and Picasso's
     * singletons and FileProvider's roots first forgotten), the phone state allowed on an earlier
     * launch, and this test's own backend stand-in.
     */
    @SuppressWarnings("unchecked")
    public static BackendServer newProcess() {
        SharedPrefsHolder.prefs = null;
        SplashActivity.retryCount = 0;
        SessionPresenter.retryCount = 0;
        QrCodeActivity.ticketId = "";
        QrCodeActivity.singlePass = false;
        BleLockManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        try {
            for (String[] holder : new String[][] {{WorkManagerImpl.class.getName(), "sDelegatedInstance"},
                    {WorkManagerImpl.class.getName(), "sDefaultInstance"}, {AppInitializer.class.getName(), "sInstance"},
                    {Picasso.class.getName(), "singleton"}}) {
                Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field fileRoots = FileProvider.class.getDeclaredField("sCache");
            fileRoots.setAccessible(true);
            ((Map<?, ?>) fileRoots.get(null)).clear();
            // Robolectric keeps the shared folders apart from external storage; a phone has them inside.
            ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
            for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        return backend();
    }

    /** A returning user of this phone logs in, and allows the location if the map asks for it. */
    public static MainActivity loggedIn() {
        MainActivity main = login();
        if (main.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            answerLocation(main, PackageManager.PERMISSION_GRANTED);
        }
        return main;
    }

    /** The map has asked for the location: the user answers in the system's dialog, which paused the app. */
    public static void answerLocation(Activity main, int result) {
        answerPermissions(main, result, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A screen has asked for these permissions: the user answers them all alike in the system's dialog. */
    public static void answerPermissions(Activity main, int result, String... permissions) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        waitUntil("the permission request", () -> (asked[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked[0].intent.getAction()));
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        back(main, asked[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** A returning user of this phone logs in: Splash, Intro, Login with the seed user, kept connected. */
    public static MainActivity login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefSettings", 0).edit().putBoolean("isFirst", true).commit();
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        IntroductionActivity intro = next(splash, IntroductionActivity.class);
        intro.findViewById(ResourceIds.btn_login).performClick();
        LoginActivity login = next(intro, LoginActivity.class);
        ((EditText) login.findViewById(ResourceIds.tiedit_telefone)).setText("53999990000");
        ((EditText) login.findViewById(ResourceIds.tie_senha)).setText("123456");
        ((CompoundButton) login.findViewById(ResourceIds.sw_connective)).setChecked(true);
        login.findViewById(ResourceIds.bt_login).performClick();
        return next(login, MainActivity.class);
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

    /**
     * The button of the first card in the map's pager that has it with that kind of listener (its
     * page brought into the pager), or null.
     */
    public static View cardButton(ViewPager pager, int id, Class<?> listener) {
        List<?> items = ((ItemsPagerAdapter) pager.getAdapter()).getItems();
        for (int position = 0; position < items.size(); position++) {
            pager.setCurrentItem(position, false);
            idle(100);
            for (int i = 0; i < pager.getChildCount(); i++) {
                View button = pager.getChildAt(i).findViewById(id);
                if (button != null && listener.isInstance(shadowOf(button).getOnClickListener())) {
                    return button;
                }
            }
        }
        return null;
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
        back(caller, finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The answer to what the caller started (a screen, the system's permission dialog) comes back as on a device. */
    public static void back(Activity caller, Intent request, int resultCode, Intent result) {
        ActivityController<?> controller = controllers.get(caller);
        controller.pause();
        shadowOf(caller).receiveResult(request, resultCode, result);
        controller.resume();
    }

    /** The user leaves the activity for a moment (another app, a dialog) and comes back to it. */
    public static void leaveAndReturn(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** The activity goes away, as when the user leaves it: its timers and listeners stop. */
    public static void close(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }
}
