/*
 * Starts the backend on a port it picks, points the app at it, launches the splash screen, and
 * then keeps building whatever activity was last started until five seconds pass with no new one.
 * The last activity built is printed, its visible texts walked, and its decor view drawn into a
 * PNG. All of this runs inside JUnit's Robolectric runner, which main invokes.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;

/**
 * Starts the app as its host would: the backend stand-in on this machine, the app pointed at it,
 * the Application created and SplashActivity launched by Robolectric, then every activity the app
 * starts by itself. Prints the activity it reaches with its visible texts, and saves the screen as
 * target/screen.png. An example run, not a test: {@code main} drives JUnit's runner, which
 * Robolectric needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * The process exits with 0 only when run passes; each failure's stack trace goes to stderr
     * first.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        BackendServer server = BackendServer.start(0);
        // The property is set before any activity is built, so the app's first request already
        // reaches this server.
        System.setProperty("api.base.url", server.url());
        try {
            Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
            long quietSince = System.currentTimeMillis();
            // Wall-clock quiet period: each newly built activity resets quietSince, so a launch at
            // 3 s stretches the run to about 8 s.
            while (System.currentTimeMillis() - quietSince < 5000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null) {
                    // Activities started from the application context are recorded on the
                    // Application, not on the current activity.
                    next = shadowOf((Application) current.getApplicationContext()).getNextStartedActivity();
                }
                // Intents with no component, such as implicit ones, are skipped and do not reset
                // the quiet period.
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(type, next).setup().get();
                    quietSince = System.currentTimeMillis();
                }
            }
            View root = current.getWindow().getDecorView();
            System.out.println("Reached: " + current.getClass().getName());
            printTexts(root);
            // Math.max keeps an unlaid-out view at least 1×1, since createBitmap rejects a zero
            // width or height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist for the stream to open.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so none of its children's texts are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
