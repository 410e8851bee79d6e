/*
 * Robolectric tests for releasing a bike through the code screen reached from the single pass
 * card, and for a Bluetooth unlock from the ride's card. setUp starts a new process and keeps its
 * backend server, clears the last location and grants location, camera and storage permissions. It
 * then starts the logged-in main screen and waits for the first refresh to store PREF_KEY_BIKE.
 * Codes reach the code screen either through its decoded-result handler or through the manual
 * entry dialog. Outcomes are read from the stored vehicles and user, from the latest dialog, and
 * from visible texts in the main window.
 */
package bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.back;
import static testing.AppTestSupport.cardButton;
import static testing.AppTestSupport.loggedIn;
import static testing.AppTestSupport.newProcess;
import static testing.AppTestSupport.backend;
import static testing.AppTestSupport.close;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.start;
import static testing.AppTestSupport.waitUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import app.bike.adapters.BikeClickListener;
import app.bike.adapters.ItemsPagerAdapter;
import app.ble.unlock.BleLockManager;
import app.model.BikeSinglePassClickListener;
import app.model.Vehicle;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.ui.map.MapFragment;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;

/**
 * Bike release from the map of a logged-in user: by a scanned or typed code (REMOVE_BIKE), and by
 * Bluetooth from the ride's card (OPEN_GPRS). The lock's vendor crypto refuses every lock here, so
 * each unlock over Bluetooth ends in the app's failure report.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeReleaseTest {
    private MainActivity main;
    private MapFragment map;
    private ViewPager pager;
    private BackendServer server;

    @Before
    public void setUp() {
        server = newProcess();
        PlataformaMobcApplication.lastLocation = null;
        // Granted before the main screen starts, so the flows under test begin with these
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = loggedIn();
        map = (MapFragment) main.homeFragment;
        pager = map.requireView().findViewById(R.id.vp_vehicle);
        waitUntil("the first refresh", () -> map.appPreferenceHelper.getPrefs().contains("PREF_KEY_BIKE"));
    }

    @After
    public void tearDown() {
        close(main);
    }

    @Test
    public void scannedCodeReleasesTheBikeAndTheRefusedLockIsReported() {
        QrCodeActivity qr = openScanner();
        // When the code screen is opened from the single pass card, its title is the single pass
        // text.
        assertEquals("Passe avulso", ((TextView) qr.findViewById(R.id.tv_title)).getText().toString());

        // The camera can't see a code here: the scanner's decoded-result handler gets it.
        qr.handleResult(new Result("BIKE-1001", null, null, BarcodeFormat.QR_CODE));
        // The decoded code brings up a confirmation dialog whose content names bike 1001.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.getContentView().getText().toString().contains("1001"));
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        waitUntil("the release", qr::isFinishing);

        // The release stored a vehicle of type B with plate 1001 for the user.
        assertTrue(map.appPreferenceHelper.getVehicles().stream()
                .anyMatch(vehicle -> "B".equals(vehicle.type) && "1001".equals(vehicle.licensePlate)));
        // Only the end of the credit string is compared, so any currency prefix in front of 25,00
        // does not matter.
        assertTrue(map.appPreferenceHelper.getUser().credit.endsWith("25,00"));
        // The Bluetooth unlock after the release fails, so the latest dialog is the refusal
        // message.
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Não foi possível desbloquear a bike.", refused.getContentView().getText().toString());

        // The code screen hands RESULT_OK back to the main screen, which shows the unlock notice
        // once it is in front again.
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        back(qr, main);
        waitUntil("the green notice", () -> shows(main.getWindow().getDecorView(), "Bike desbloqueada."));
    }

    @Test
    public void bluetoothReleaseOfTheRideAsksTheServerAndReportsTheRefusedLock() {
        QrCodeActivity qr = openScanner();
        // Typing 1002 starts a ride, and after the refresh its Vehicle becomes the first card.
        typeCode(qr, "1002");
        waitUntil("the release", qr::isFinishing);
        back(qr, main);
        waitUntil("the ride's card", () -> items().get(0) instanceof Vehicle);

        // Bluetooth is off: the card asks the system to turn it on, the user agrees and taps again.
        View unlock = button(ResourceIds.tv_unlock_journey, BikeClickListener.class);
        unlock.performClick();
        // The first tap only fires the system's enable-Bluetooth request, read here as the action
        // of the next started activity.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        unlock.performClick();
        // Once the adapter is on, the second tap asks for confirmation in a dialog that shows the
        // lock-opening text.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "Abrir cadeado"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the lock's failure", () -> shows(main.getWindow().getDecorView(), "Falha ao desbloquear."));
        // The server takes the release (OPEN_GPRS) for the ride: no error of its comes back.
        long answered = System.currentTimeMillis() + 1500;
        waitUntil("the server's answer", () -> System.currentTimeMillis() > answered);
        assertFalse(shows(main.getWindow().getDecorView(), "Não há viagem em andamento com este código."));
        assertFalse(shows(main.getWindow().getDecorView(), "Por favor, tente novamente!"));
    }

    @Test
    public void unknownTypedCodeShowsTheServersAnswerAndKeepsScanning() {
        QrCodeActivity qr = openScanner();
        typeCode(qr, "9999");
        // The unknown code 9999 leads to a MaterialDialog holding the server's message. The screen
        // stays open for another code, and no B vehicle is stored.
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog answer = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bicicleta não encontrada. Confira o código.", answer.getContentView().getText().toString());
        assertFalse(qr.isFinishing());
        assertTrue(map.appPreferenceHelper.getVehicles().stream().noneMatch(vehicle -> "B".equals(vehicle.type)));
    }

    /** The single pass card's button opens the code screen, as the map starts it. */
    private QrCodeActivity openScanner() {
        button(ResourceIds.tv_buy_ticket, BikeSinglePassClickListener.class).performClick();
        // Returns the code screen that main started.
        return next(main, QrCodeActivity.class);
    }

    /**
     * Opens the manual entry dialog, types the code and confirms with the positive button; the
     * caller waits for the outcome.
     */
    private static void typeCode(QrCodeActivity qr, String code) {
        qr.findViewById(R.id.button_unlock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_insert_mac_popup)).setText(code);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private List<Object> items() {
        return ((ItemsPagerAdapter) pager.getAdapter()).getItems();
    }

    private View button(int id, Class<?> listener) {
        return cardButton(pager, id, listener);
    }

    /**
     * Same depth-first search as in the map tests: a matching text view counts only if isShown.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
