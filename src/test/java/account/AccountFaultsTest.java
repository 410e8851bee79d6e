/*
 * Robolectric tests of the account flows' failure and edge cases, built on AccountJobsTest's
 * static helpers. Each test starts the app at the splash screen, drives the login, sign-up or
 * profile screens, and checks the dialog, toast, stored user or next activity. A refused login or
 * sign-up must show the server's message and start nothing. A stale session id must be replaced
 * while the login still reaches MainActivity. The profile's activity results and camera-permission
 * answers must either leave the stored picture alone or open the photo choice.
 */
package account;

import static account.AccountJobsTest.dialog;
import static account.AccountJobsTest.homeRow;
import static account.AccountJobsTest.intro;
import static account.AccountJobsTest.login;
import static account.AccountJobsTest.loginScreen;
import static account.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.answerLocation;
import static testing.AppTestSupport.answerPermissions;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.profile.ui.ProfileFragment;
import app.resources.ResourceIds;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;

/** The error paths and rules the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountFaultsTest {

    /**
     * Reuses AccountJobsTest's reset, so both classes begin each test through the same newProcess
     * call.
     */
    @Before
    public void reset() {
        new AccountJobsTest().reset();
    }

    /**
     * Text of the dialog's content view, which the tests compare with the server's message.
     */
    static String content(MaterialDialog dialog) {
        return dialog.getContentView().getText().toString();
    }

    /**
     * A wrong password for the seed phone must show the server's text. Closing that dialog must
     * leave the login button enabled for another try, and no activity may start.
     */
    @Test
    public void refusedLoginAndSignUpShowTheServerMessage() {
        LoginActivity login = loginScreen();
        type(login, ResourceIds.tiedit_telefone, "53999990000");
        type(login, ResourceIds.tie_senha, "errada");
        login.findViewById(ResourceIds.bt_login).performClick();
        MaterialDialog refused = dialog();
        assertEquals("Telefone ou senha incorretos.", content(refused));
        refused.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(login.findViewById(ResourceIds.bt_login).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Sign-up with the seed user's phone, which the server already holds, must show its
        // duplicate-phone message and stay on the form.
        IntroductionActivity intro = intro();
        intro.findViewById(ResourceIds.btn_register).performClick();
        CreateAccountActivity create = next(intro, CreateAccountActivity.class);
        type(create, R.id.ed_name, "Outra Maria");
        type(create, R.id.ed_email, "outra.maria@example.com");
        type(create, R.id.ed_cellphone, "53999990000");
        type(create, R.id.ed_password, "segredo1");
        create.findViewById(R.id.bt_create_account).performClick();
        assertEquals("Este telefone já está cadastrado.", content(dialog()));
        assertNull(shadowOf(create).getNextStartedActivity());
    }

    /**
     * A stale value under sessioId is stored before the login. The login must still reach
     * MainActivity, and the session map must hold a different id afterwards.
     */
    @Test
    public void lostSessionIsRenewedAndTheLoginSentAgain() {
        LoginActivity login = loginScreen();
        PlataformaMobcApplication.Companion.getSessionData().put("sessioId", "expirada");
        type(login, ResourceIds.tiedit_telefone, "53999990000");
        type(login, ResourceIds.tie_senha, "123456");
        login.findViewById(ResourceIds.bt_login).performClick();
        assertNotNull(next(login, MainActivity.class));
        assertTrue(!"expirada".equals(PlataformaMobcApplication.Companion.getSessionData().get("sessioId")));
    }

    /**
     * An OK result under request code 6 must neither show a MaterialDialog nor change the stored
     * picture. The profile name shown must still match the stored user.
     */
    @Test
    public void theEditScreensResultUploadsNoPicture() {
        MainActivity main = login(true);
        ProfileFragment profile = (ProfileFragment) homeRow(main, 0);
        String picture = AccountJobsTest.prefs(main).getUser().profileImage;
        // The CPF edit screen returns RESULT_OK under its request code 6.
        profile.onActivityResult(6, Activity.RESULT_OK, null);
        // Gives any upload the result might start 1.5 seconds to show itself; the condition only
        // checks the clock, so waitUntil returns once end has passed.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("a second", () -> System.currentTimeMillis() > end);
        // Passes when the latest dialog is not a MaterialDialog, or is one that is no longer
        // showing.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof MaterialDialog) || !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(picture, AccountJobsTest.prefs(main).getUser().profileImage);
        assertEquals(AccountJobsTest.prefs(main).getUser().name,
                ((TextView) profile.requireView().findViewById(R.id.tv_profile_name)).getText().toString());
    }

    /**
     * The first picture click with camera and storage denied must show the sending-problem toast.
     * After a click answered with both granted, a further click must open an AlertDialog whose
     * first item is the camera choice.
     */
    @Test
    public void refusedCameraSaysThePictureCannotBeSentAndAllowedOpensTheChoice() {
        MainActivity main = login(true);
        // Grants the location prompt the map raises as it starts, before the profile's own
        // permission prompts are answered.
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        ProfileFragment profile = (ProfileFragment) homeRow(main, 0);
        String[] camera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        profile.requireView().findViewById(R.id.profile_image).performClick();
        answerPermissions(main, PackageManager.PERMISSION_DENIED, camera);
        assertEquals(main.getString(R.string.problemas_enviar_imagem), ShadowToast.getTextOfLatestToast());

        profile.requireView().findViewById(R.id.profile_image).performClick();
        answerPermissions(main, PackageManager.PERMISSION_GRANTED, camera);
        // The grant alone is not checked for a dialog; this further click is the one that must
        // open the photo choice.
        profile.requireView().findViewById(R.id.profile_image).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        assertEquals(main.getString(R.string.select_photo_camera), choice.getListView().getAdapter().getItem(0));
    }
}
