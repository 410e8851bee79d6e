/*
 * Robolectric tests of the account journeys, each begun at SplashActivity and followed screen by
 * screen through the intents ShadowActivity records. The static helpers here are shared with
 * AccountFaultsTest: intro and loginScreen build on launch, and login builds on loginScreen, so
 * each needs the app state a fresh reset leaves. Results are read back from the AppPreferences
 * file renvavex_pref, from the views themselves, and from the BackendServer's outbox page.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.answerPermissions;
import static testing.AppTestSupport.backend;
import static testing.AppTestSupport.newProcess;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppTestSupport;

import app.model.User;
import backend.BackendServer;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import app.profile.ui.ProfileFragment;
import app.resources.ResourceIds;
import app.session.SessionPresenter;
import app.ui.about.AboutAppFragment;
import app.ui.home.HomeFragment;
import app.ui.option.OptionFragment;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.data.network.profile.ProfileEditActivity;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.walkthrough.WalkthroughActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

/**
 * The account jobs, each from the app's start (SplashActivity) through its own screens, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * AccountFaultsTest calls this on a new instance, so it must stay public and take no
     * arguments.
     */
    @Before
    public void reset() {
        newProcess();
    }

    /** Starts the app; on a later launch (walkthrough already seen) it routes on the stored tokens. */
    static Activity launch(boolean firstLaunch) {
        // Setting isFirst in MyPrefSettings marks the walkthrough as seen. Without it the splash
        // routes to WalkthroughActivity, which walkthroughShowsItsPagesThenIntro relies on.
        if (!firstLaunch) {
            RuntimeEnvironment.getApplication()
                    .getSharedPreferences("MyPrefSettings", 0).edit().putBoolean("isFirst", true).commit();
        }
        // setup() takes the splash through create, start and resume. Its route may only be chosen
        // later, so the next line polls for the started intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-slot array lets the lambda store the intent it found, since a local captured by a
        // lambda must be effectively final.
        Intent[] started = new Intent[1];
        waitUntil("the splash screen's route", () -> (started[0] = shadowOf(splash).peekNextStartedActivity()) != null);
        String target = started[0].getComponent().getClassName();
        // Only these three screens are accepted as the splash's target, and next turns the
        // matching started intent into the running activity. Any other target fails the test with
        // its class name.
        for (Class<? extends Activity> cls : new Class[]{WalkthroughActivity.class, IntroductionActivity.class, MainActivity.class}) {
            if (cls.getName().equals(target)) {
                return next(splash, cls);
            }
        }
        throw new AssertionError("splash started " + target);
    }

    /**
     * The cast fails the test if the splash routes anywhere but IntroductionActivity.
     */
    static IntroductionActivity intro() {
        return (IntroductionActivity) launch(false);
    }

    static LoginActivity loginScreen() {
        IntroductionActivity intro = intro();
        intro.findViewById(ResourceIds.btn_login).performClick();
        return next(intro, LoginActivity.class);
    }

    /** Logs the seed user in through the login screen; keep connected as asked. */
    static MainActivity login(boolean keepConnected) {
        return login(loginScreen(), keepConnected);
    }

    /**
     * Takes an already open login screen, so a test can act on it first, for example with the
     * permission prompt or the password toggle. It then types the seed phone and password, sets
     * the keep-connected switch and clicks login.
     */
    static MainActivity login(LoginActivity login, boolean keepConnected) {
        type(login, ResourceIds.tiedit_telefone, "53999990000");
        type(login, ResourceIds.tie_senha, "123456");
        ((android.widget.Switch) login.findViewById(ResourceIds.sw_connective)).setChecked(keepConnected);
        login.findViewById(ResourceIds.bt_login).performClick();
        return next(login, MainActivity.class);
    }

    /** Lets the pager's smooth scroll run to its end, as the frames drawn on a device do. */
    static void settle(ViewPager pager) {
        // 60 frames of 16 ms, about 960 ms in all; each frame lets the looper idle and then
        // advances the pager's scroller with computeScroll.
        for (int frame = 0; frame < 60; frame++) {
            AppTestSupport.idle(16);
            pager.computeScroll();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A new AppPreferences over the same file the app writes, so each call reads the current
     * stored values.
     */
    static AppPreferences prefs(Activity activity) {
        return new AppPreferences(activity, "renvavex_pref");
    }

    /**
     * Runs pending fragment transactions first, so a tab or row just selected is already the
     * fragment in R.id.content.
     */
    static Fragment shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /**
     * Waits until the latest dialog is a showing MaterialDialog; a dialog of another kind, or one
     * already dismissed, keeps it waiting.
     */
    static MaterialDialog dialog() {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the whole outbox page as one string: the \A delimiter matches only at the input's
     * start, so next() returns everything. Any I/O failure becomes an AssertionError.
     */
    static String outbox(BackendServer server) {
        try (InputStream in = new URL(server.url() + "outbox").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home menu tab and taps its row at the given position. */
    static Fragment homeRow(MainActivity main, int position) {
        ((BottomNavigationView) main.findViewById(ResourceIds.navigation)).setSelectedItemId(R.id.nav_renvavex);
        // Selecting the menu tab commits HomeFragment, and shown executes that pending transaction
        // before the cast.
        HomeFragment home = (HomeFragment) shown(main);
        RecyclerView list = home.requireView().findViewById(R.id.rv_list);
        // The list lays out rows only after measure and layout. findViewHolderForAdapterPosition
        // returns null for a row not laid out within the 1000 by 2000 box, and the click line
        // would then throw.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(ResourceIds.cl_option).performClick();
        // The row's click replaces the content, so the fragment returned is the one the row
        // opened.
        return shown(main);
    }

    /**
     * A first launch routes to the walkthrough, and two next taps reach the last of its three
     * pages. There next must be hidden and start shown, and start must open the intro and finish
     * the walkthrough.
     */
    @Test
    public void walkthroughShowsItsPagesThenIntro() {
        WalkthroughActivity walk = (WalkthroughActivity) launch(true);
        ViewPager pager = walk.findViewById(ResourceIds.view_pager);
        // The region's build drops the first of the four pages.
        assertEquals(3, pager.getAdapter().getCount());
        View nextButton = walk.findViewById(ResourceIds.btn_next);
        nextButton.performClick();
        // Each tap's scroll is run to its end before the next tap and the checks.
        settle(pager);
        nextButton.performClick();
        settle(pager);
        // Index 2 is the third and last page of the three counted above.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, walk.findViewById(ResourceIds.btn_start_app).getVisibility());
        assertEquals(View.GONE, nextButton.getVisibility());
        walk.findViewById(ResourceIds.btn_start_app).performClick();
        assertNotNull(next(walk, IntroductionActivity.class));
        assertTrue(walk.isFinishing());
    }

    @Test
    public void introShowsStoredTextsAndOpensLoginAndRegister() {
        IntroductionActivity intro = intro();
        assertEquals("Bem-vindo", ((TextView) intro.findViewById(ResourceIds.tv_title_intro)).getText().toString());
        intro.findViewById(ResourceIds.btn_register).performClick();
        assertNotNull(next(intro, CreateAccountActivity.class));
        intro.findViewById(ResourceIds.btn_login).performClick();
        assertNotNull(next(intro, LoginActivity.class));
    }

    /**
     * Sign-up with a fresh phone must open MainActivity, store the typed name and phone, and store
     * a non-empty user token.
     */
    @Test
    public void createAccountStoresTheNewUserAndOpensMain() {
        IntroductionActivity intro = intro();
        intro.findViewById(ResourceIds.btn_register).performClick();
        CreateAccountActivity create = next(intro, CreateAccountActivity.class);
        // A phone not yet registered, so the server does not refuse it as a duplicate: "539"
        // followed by 10000000 plus microseconds mod 89999999, which is always eight digits. For
        // example, a remainder of 1234567 gives 53911234567.
        String phone = "539" + (10000000 + (System.nanoTime() / 1000) % 89999999);
        type(create, R.id.ed_name, "Joana Souza");
        type(create, R.id.ed_email, "joana" + phone + "@example.com");
        type(create, R.id.ed_cellphone, phone);
        type(create, R.id.ed_password, "segredo1");
        type(create, R.id.ed_dob, "02/03/1990");
        create.findViewById(R.id.bt_create_account).performClick();
        MainActivity main = next(create, MainActivity.class);
        User user = prefs(main).getUser();
        assertEquals("Joana Souza", user.name);
        assertEquals(phone, user.cellphone);
        assertTrue(!prefs(main).getUserToken().isEmpty());
    }

    /**
     * Denying READ_PHONE_STATE first makes the login screen explain and then request it, which the
     * next lines answer.
     */
    @Test
    public void loginStoresTheUserAndOpensMain() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = loginScreen();
        // The phone state isn't allowed yet: the screen explains why it is asked, then asks for it.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Once granted, the screen must store the device id under PREF_KEY_IMEI.
        answerPermissions(screen, PackageManager.PERMISSION_GRANTED, Manifest.permission.READ_PHONE_STATE);
        assertEquals("351609182230584", prefs(screen).getPrefs().getString("PREF_KEY_IMEI", null));
        ((CheckBox) screen.findViewById(ResourceIds.tv_mostrar_senha)).setChecked(true);
        // Checking the show-password box must switch the field to HideReturnsTransformationMethod,
        // which shows the typed characters.
        assertTrue(((EditText) screen.findViewById(ResourceIds.tie_senha)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        MainActivity main = login(screen, true);
        assertEquals("53999990000", prefs(main).getUser().cellphone);
        assertTrue(!prefs(main).getUserToken().isEmpty());
        // The login stores a user token but leaves the access token empty.
        assertEquals("", prefs(main).getAccessToken());
    }

    /**
     * Starts a BackendServer on port 0, so any free port, and points api.base.url at it to keep
     * the changed password on this server. The finally block restores the shared server's URL and
     * stops this one, even when an assertion fails.
     */
    @Test
    public void forgotPasswordSendsANewPassword() throws Exception {
        // A server of its own, since the new password replaces the seed user's.
        BackendServer own = BackendServer.start(0);
        System.setProperty("api.base.url", own.url());
        try {
            LoginActivity login = loginScreen();
            login.findViewById(ResourceIds.tv_senha).performClick();
            MaterialDialog dialog = dialog();
            assertFalse("nothing to send without an email", dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
            dialog.getInputEditText().setText("maria@example.com");
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            // Polls this server's outbox until it holds the password mail.
            waitUntil("the new password mail", () -> outbox(own).contains("Nova senha"));
        } finally {
            System.setProperty("api.base.url", backend().url());
            own.stop();
        }
    }

    /**
     * After login the bike tab and MapFragment must be selected and the park tab hidden. On the
     * menu tab, the option tab's badge must equal the stored inbox size, which must be above zero
     * so the count is a real one.
     */
    @Test
    public void mainShellOpensTabsAndShowsTheInboxBadge() {
        MainActivity main = login(true);
        BottomNavigationView nav = main.findViewById(ResourceIds.navigation);
        assertEquals(R.id.nav_bike, nav.getSelectedItemId());
        assertEquals(app.ui.map.MapFragment.class, shown(main).getClass());
        // The region hides the park tab.
        assertTrue(!nav.getMenu().findItem(R.id.nav_park).isVisible());
        nav.setSelectedItemId(R.id.nav_renvavex);
        assertEquals(HomeFragment.class, shown(main).getClass());
        int inbox = prefs(main).getInbox().size();
        assertTrue(inbox > 0);
        assertEquals(inbox, nav.getBadge(R.id.nav_option).getNumber());
    }

    /**
     * Row 0 opens the profile, and back returns to HomeFragment, whose header shows the stored
     * name. Logout must then open the intro and clear the stored user token to empty.
     */
    @Test
    public void homeMenuOpensProfileAndLogsOut() {
        MainActivity main = login(true);
        assertEquals(ProfileFragment.class, homeRow(main, 0).getClass());
        main.onBackPressed();
        HomeFragment home = (HomeFragment) shown(main);
        assertEquals(prefs(main).getUser().name, ((TextView) home.requireView().findViewById(R.id.name_profile)).getText().toString());
        home.requireView().findViewById(R.id.tv_logout).performClick();
        assertNotNull(next(main, IntroductionActivity.class));
        assertEquals("", prefs(main).getUserToken());
    }

    @Test
    public void aboutShowsTheConfigurationAndOpensLinks() {
        MainActivity main = login(true);
        // Row 2 of the home menu opens the about screen. Its email and phone must match the
        // configured values, and the terms link must open BrowserActivity at the server's
        // pages/termos.
        AboutAppFragment about = (AboutAppFragment) homeRow(main, 2);
        View view = about.requireView();
        assertEquals("atendimento@mobilidade.pelotas.example", ((TextView) view.findViewById(ResourceIds.btn_email)).getText().toString());
        assertEquals("(53) 3000-0000", ((TextView) view.findViewById(ResourceIds.btn_phone)).getText().toString());
        view.findViewById(ResourceIds.tv_term).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The expected URL is built from backend().url(), so it holds on whatever port the shared
        // server runs.
        assertEquals(backend().url() + "pages/termos", browser.getStringExtra("url"));
    }

    @Test
    public void optionsMenuShowsTheInboxBadgeAndOpensContact() {
        MainActivity main = login(true);
        // The region hides this tab; the code still selects it after a contact or elderly result.
        ((BottomNavigationView) main.findViewById(ResourceIds.navigation)).setSelectedItemId(R.id.nav_park);
        OptionFragment options = (OptionFragment) shown(main);
        RecyclerView list = options.requireView().findViewById(ResourceIds.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // There are three option rows. Row 1's badge must show the inbox size as text, and row 2,
        // the contact row, must open BrowserActivity at pages/sobre with the contact option's
        // title.
        assertEquals(3, list.getAdapter().getItemCount());
        View notifications = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(String.valueOf(prefs(main).getInbox().size()),
                ((TextView) notifications.findViewById(ResourceIds.tv_badge)).getText().toString());
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(ResourceIds.cl_option).performClick();
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals(backend().url() + "pages/sobre", contact.getStringExtra("url"));
        assertEquals(main.getString(R.string.fala_conosco_option), contact.getStringExtra("title"));
    }

    @Test
    public void profileVerifiesEmailAndPhoneAndUploadsACameraPhoto() {
        // Each verify link asks for confirmation. After Yes, the stored user's matching validated
        // flag is polled until it turns true.
        MainActivity main = login(true);
        ProfileFragment profile = (ProfileFragment) homeRow(main, 0);
        View view = profile.requireView();
        assertEquals("maria@example.com", ((TextView) view.findViewById(R.id.tv_email_profile)).getText().toString());
        view.findViewById(R.id.tv_verifity_email).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the validated e-mail", () -> prefs(main).getUser().isEmailValidated);
        view.findViewById(R.id.tv_verifity_phone).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the validated phone", () -> prefs(main).getUser().isCellphoneValidated);

        // The camera app hands back its thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        // Holds imageVersion from before the upload; the upload counts as done once the stored
        // version differs, and the stored picture must then be a base64 JPEG data URI.
        String version = prefs(main).getUser().imageVersion;
        // Calls onActivityResult directly with the fragment's capture request code and a 40 by 30
        // bitmap under "data", the shape a camera result has.
        profile.onActivityResult(profile.getREQUEST_CAPTURE_IMAGE(), Activity.RESULT_OK, photo);
        waitUntil("the new picture", () -> !version.equals(prefs(main).getUser().imageVersion));
        assertTrue(prefs(main).getUser().profileImage.startsWith("data:image/jpeg;base64,"));
    }

    /**
     * Changing the name and tapping update must finish the edit screen with RESULT_OK and store
     * the new name.
     */
    @Test
    public void editProfileUpdatesTheUserAndReturns() {
        MainActivity main = login(true);
        ProfileFragment profile = (ProfileFragment) homeRow(main, 0);
        profile.requireView().findViewById(R.id.tv_edit).performClick();
        ProfileEditActivity edit = next(main, ProfileEditActivity.class);
        type(edit, R.id.ed_profile_name, "Maria Souza da Silva");
        edit.findViewById(R.id.bt_update_edit).performClick();
        // Polled, since the screen finishes only some time after the click.
        waitUntil("the edit screen to close", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Maria Souza da Silva", prefs(main).getUser().name);
    }
}
