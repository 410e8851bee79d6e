/*
 * Robolectric tests of the vehicle, parking and alarm jobs, each starting from a logged-in
 * MainActivity and driving fragments, activities and dialogs by hand. Rows are laid out with row,
 * screens are reached with next, and activity results are handed back with result. State is read
 * back from the AppPreferences file renvavex_pref for the seed car IUA1B23, from WorkManager's
 * work tagged with that plate, and from the active notifications. parkWithCredits is the shared
 * setup for tests that need an active parking. car must be called again after each step, because
 * each prefs call reads the file afresh.
 */
package app.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.model.CarView;
import app.model.Option;
import app.model.Vehicle;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.ui.home.HomeFragment;
import app.ui.map.MapFragment;
import app.ui.vehicle.VehicleTabsFragment;

import backend.BackendServer;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.services.push.AlarmService;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

import c.a.a.a.f.model.CardAction;
import c.a.a.a.f.model.CardRenewalAction;
import c.a.a.a.f.model.TicketAction;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppTestSupport;

/**
 * Vehicles, parking purchase and deactivation, expiry alarms: each job from a logged-in
 * MainActivity, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesAndParkingTest {
    /**
     * The BackendServer that newProcess returns for this test; its url() is the base of the
     * expected debit page.
     */
    private BackendServer server;
    /**
     * The application context, used for WorkManager, the package manager and system services.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.newProcess();
        app = RuntimeEnvironment.getApplication();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void vehicleListShowsStoredVehiclesAndRemovesOne() {
        // The seed car is the first row. Deleting it goes through the Remove_vehicle dialog
        // fragment; afterwards the stored list must be empty and the empty-list view shown.
        MainActivity main = loggedIn();
        View list = openVehicleTab(main, 0);
        RecyclerView rows = list.findViewById(ResourceIds.plate_list_recyclerview);
        assertEquals("IUA1B23", ((TextView) row(rows, 0).findViewById(ResourceIds.tv_title_ticket)).getText().toString());

        row(rows, 0).findViewById(ResourceIds.img_delete).performClick();
        // Gives the dialog fragment time to be committed before dialogView looks it up by its tag.
        AppTestSupport.idle(500);
        View dialog = dialogView(main, "Remove_vehicle");
        assertEquals("IUA1B23", ((TextView) dialog.findViewById(ResourceIds.tv_plate)).getText().toString());
        dialog.findViewById(ResourceIds.btn_yes).performClick();

        waitUntil("the vehicle deleted", () -> prefs(main).getVehicles().isEmpty());
        AppTestSupport.idle(500);
        assertEquals(View.VISIBLE, list.findViewById(ResourceIds.cl_without_vehicle).getVisibility());
    }

    @Test
    public void newVehicleIsRegisteredAndTheFormCleared() {
        MainActivity main = loggedIn();
        View form = openVehicleTab(main, 1);
        RecyclerView types = form.findViewById(R.id.rv_vehicle);
        // Row 1 of the type list is the motorcycle type, which must be stored as "M".
        row(types, 1).findViewById(ResourceIds.cv_new_vehicle).performClick();   // Moto
        EditText plate = form.findViewById(R.id.editTextPlacaLetras);
        plate.setText("ABCD123");
        assertFalse("a plate not in the Mercosul or old pattern", form.findViewById(R.id.bt_new_vehicle).isEnabled());
        plate.setText("ABC1-23");
        assertFalse("a symbol where Mercosul has a letter and the old pattern a digit", form.findViewById(R.id.bt_new_vehicle).isEnabled());
        // ABC1D23 is three letters, a digit, a letter and two digits, the Mercosul form.
        plate.setText("ABC1D23");
        ((EditText) form.findViewById(R.id.tie_model)).setText("CG 160");
        ((EditText) form.findViewById(R.id.tie_year)).setText("2020");
        ((EditText) form.findViewById(R.id.tie_state)).setText("RS");
        ((EditText) form.findViewById(R.id.tie_city)).setText("Pelotas");
        assertTrue(form.findViewById(R.id.bt_new_vehicle).isEnabled());
        form.findViewById(R.id.bt_new_vehicle).performClick();

        waitUntil("the vehicle stored", () -> find(prefs(main).getVehicles(), "ABC1D23") != null);
        assertEquals("M", find(prefs(main).getVehicles(), "ABC1D23").type);
        // A successful registration clears the plate field to empty.
        assertEquals("", plate.getText().toString());
    }

    @Test
    public void parkingIsBoughtWithCredits() {
        // The confirm screen shows the chosen rate's price. After the purchase, the car's usage
        // must be active and the stored credit must read R$ 28,00.
        MainActivity main = loggedIn();
        ConfirmBuyZaeActivity confirm = parkWithCredits(main);
        assertEquals("R$ 2,00", ((TextView) confirm.findViewById(R.id.tv_price_rate)).getText().toString());

        Vehicle parked = car(main);
        assertTrue(parked.usage.actived);
        assertEquals("R$ 28,00", prefs(main).getUser().credit);
        // The map's extras hide the alarm switch, so the plate's alarm is stored off.
        assertFalse(prefs(main).getAlarms().get("IUA1B23").active);
    }

    @Test
    public void parkingPaidByDebitCardOpensThePaymentPage() throws Exception {
        // Pays with a new card that is registered from the payment screen, picked, and set as
        // debit with item 1 of the list dialog. Buying then opens the bank's page instead of
        // activating the parking.
        MainActivity main = loggedIn();
        ConfirmBuyZaeActivity confirm = openConfirmBuyZae(main, car(main));
        chooseFirstRate(confirm);
        confirm.findViewById(R.id.cl_option_pay).performClick();
        TurnCardActivity payment = next(confirm, TurnCardActivity.class);

        // A new card, registered from the payment screen, then chosen as a debit card.
        payment.findViewById(R.id.bt_new_card).performClick();
        RegisterCardActivity register = next(payment, RegisterCardActivity.class);
        ((EditText) register.findViewById(R.id.tiedit_name_card)).setText("MARIA DA SILVA");
        ((EditText) register.findViewById(R.id.tiedit_number_card)).setText("4111111111111111");
        ((EditText) register.findViewById(R.id.tiedit_expires)).setText("1230");
        ((EditText) register.findViewById(R.id.tiedit_security_code)).setText("123");
        register.findViewById(R.id.bt_register_card).performClick();
        waitUntil("the card registered", register::isFinishing);
        // Hands the registration's result to the payment screen, whose first row is then the card
        // tapped.
        result(payment, register);
        row(payment.findViewById(R.id.turn_card_recyclerview), 0).findViewById(ResourceIds.cv_pass).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(types.getListView()).performItemClick(1);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        // Hands the payment choice back to the confirm screen before buying.
        result(confirm, payment);

        confirm.findViewById(R.id.bt_buy_zae).performClick();
        BrowserActivity page = next(confirm, BrowserActivity.class);
        // The page URL must start with this server's debit/ path, and the parking must still be
        // inactive at this point.
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").startsWith(server.url() + "debit/"));
        assertFalse(car(main).usage.actived);

        // The bank's page calls the app's bridge once paid; the page's result closes the purchase.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("Android");
        // Calls the bridge's showToast by reflection, because the shadow returns it as a plain
        // Object. The page then shows a MaterialDialog, and its OK followed by back to the confirm
        // screen must finish the purchase.
        bridge.getClass().getMethod("showToast", String.class).invoke(bridge, "Pagamento aprovado");
        waitUntil("the page's message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.back(page, confirm);
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void parkingIsDeactivatedFromTheMapCardAndItsAlarmCancelled() throws Exception {
        // After the purchase, the card's alarm enqueues two works tagged with the plate.
        // Deactivating through CardAction.DESATIVAR's code and confirming must end the parking and
        // cancel both works.
        MainActivity main = loggedIn();
        parkWithCredits(main);
        MapFragment map = (MapFragment) main.homeFragment;
        alarmFromCard(main, map);
        // Two works, matching the two notifications that cardAlarmNotifiesBeforeAndAtTheEnd
        // checks.
        waitUntil("the alarms enqueued", () -> works(WorkInfo.State.ENQUEUED) == 2);

        // The card's deactivate action, then Yes on the confirmation.
        map.onCardAction(car(main), CardAction.DESATIVAR.code);
        AppTestSupport.idle(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        waitUntil("the parking ended", () -> !car(main).usage.actived);
        waitUntil("the alarms cancelled", () -> works(WorkInfo.State.CANCELLED) == 2);
    }

    @Test
    public void cardAlarmNotifiesBeforeAndAtTheEnd() throws Exception {
        MainActivity main = loggedIn();
        parkWithCredits(main);
        alarmFromCard(main, (MapFragment) main.homeFragment);
        waitUntil("the alarms enqueued", () -> works(WorkInfo.State.ENQUEUED) == 2);
        // The toast gives the warning time as two-digit hours and minutes, for example "Aviso às
        // 14:45".
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Aviso às \\d\\d:\\d\\d"));
        // Tapping the card's alarm must turn on the plate's stored alarm, which the purchase had
        // stored off.
        assertTrue(prefs(main).getAlarms().get("IUA1B23").active);

        // Each alarm's time comes: the system's job scheduler has WorkManager run it.
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag("IUA1B23").get()) {
            WorkManagerImpl.getInstance(app).startWork(work.getId().toString());
        }
        // Waits for both titles. The earlier notification's text must name the plate, and its tap
        // must open SplashActivity.
        waitUntil("both notifications", () -> notificationTitled("Faltam 15 minutos") != null && notificationTitled("Tempo finalizado") != null);
        Notification before = notificationTitled("Faltam 15 minutos");
        assertEquals("Veículo IUA1B23", before.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(before.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmServiceBroadcastReachesTheReceiverThatNotifies() throws Exception {
        // Sends a delay of 86400000 ms, one day, with id 4321. onHandleIntent is called directly
        // on the created service, and the test then checks only that a broadcast follows.
        Intent start = new Intent(app, AlarmService.class)
                .putExtra("time", 24 * 60 * 60 * 1000L)
                .putExtra("tokenPNI", 4321)
                .putExtra("title", "Faltam 5 minutos")
                .putExtra("description", "Veículo IUA1B23");
        Robolectric.buildIntentService(AlarmService.class, start).create().get().onHandleIntent(start);
        waitUntil("the alarm broadcast", () -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        // Android hands the broadcast to the receivers the app's manifest declares for it.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(sent, 0);
        // Exactly one receiver must match the broadcast's intent; it is created by reflection and
        // called with the sent intent.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, sent);

        assertEquals("Veículo IUA1B23", notificationTitled("Faltam 5 minutos").extras.getString(Notification.EXTRA_TEXT));
    }

    // ------------------------------------------------------------------ error paths

    @Test
    public void removingAParkedVehicleShowsTheServersRefusal() {
        // With the car parked, the server refuses its deletion: the refusal's text must appear in
        // a MaterialDialog and the car must stay stored.
        MainActivity main = loggedIn();
        parkWithCredits(main);
        View list = openVehicleTab(main, 0);
        row(list.findViewById(ResourceIds.plate_list_recyclerview), 0).findViewById(ResourceIds.img_delete).performClick();
        AppTestSupport.idle(500);
        dialogView(main, "Remove_vehicle").findViewById(ResourceIds.btn_yes).performClick();

        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Desative o estacionamento antes de excluir o veículo.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertNotNull(car(main));
    }

    @Test
    public void vehicleRemovalIsSentAgainAfterALostSessionIsRenewed() {
        MainActivity main = loggedIn();
        View list = openVehicleTab(main, 0);
        // A copy with a stale sessioId, set back through setSessionData, so the app's map is
        // replaced rather than changed in place.
        HashMap<String, String> lost = new HashMap<>(PlataformaMobcApplication.Companion.getSessionData());
        lost.put("sessioId", "expired");
        PlataformaMobcApplication.Companion.setSessionData(lost);

        row(list.findViewById(ResourceIds.plate_list_recyclerview), 0).findViewById(ResourceIds.img_delete).performClick();
        AppTestSupport.idle(500);
        dialogView(main, "Remove_vehicle").findViewById(ResourceIds.btn_yes).performClick();

        // A 30 s limit leaves room for the session renewal and the resent deletion.
        waitUntil("the vehicle deleted", () -> prefs(main).getVehicles().isEmpty(), 30000);
        assertFalse("expired".equals(PlataformaMobcApplication.Companion.getSessionData().get("sessioId")));
    }

    @Test
    public void parkingIsNotRequestedOffline() {
        // Credits are chosen, then the active network info is cleared to null. Buying must show
        // the connection message and leave the button enabled, the screen open and the parking
        // inactive.
        MainActivity main = loggedIn();
        ConfirmBuyZaeActivity confirm = openConfirmBuyZae(main, car(main));
        chooseFirstRate(confirm);
        confirm.findViewById(R.id.cl_option_pay).performClick();
        TurnCardActivity payment = next(confirm, TurnCardActivity.class);
        payment.findViewById(R.id.cl_credito).performClick();
        result(confirm, payment);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        confirm.findViewById(R.id.bt_buy_zae).performClick();
        AppTestSupport.idle(1000);
        assertEquals(app.getString(R.string.message_internet_connection),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(confirm.findViewById(R.id.bt_buy_zae).isEnabled());
        assertFalse(confirm.isFinishing());
        assertFalse(car(main).usage.actived);
    }

    // ------------------------------------------------------------------ steps

    /** A returning user logs in, and the map's location prompt is left unanswered. */
    private MainActivity loggedIn() {
        MainActivity main = AppTestSupport.loggedIn();
        // The map asks for the location permission as it starts; the prompt is left unanswered.
        AppTestSupport.idle(500);
        // Drains the activities started so far, idling between reads, so later
        // getNextStartedActivity calls see only what the test's own steps start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            AppTestSupport.idle(100);
        }
        return main;
    }

    /** Opens the vehicle tabs as the Home menu's vehicles row does, and shows the given page. */
    private View openVehicleTab(MainActivity main, int page) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(ResourceIds.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppTestSupport.idle(500);
        HomeFragment home = (HomeFragment) main.optionsFragment;
        // Rebinding row 0 with the vehicles option is what brings up VehicleTabsFragment here; no
        // click follows it.
        home.bindView(row(home.requireView().findViewById(R.id.rv_list), 0), new Option(R.drawable.ic_veiculos, 0, "Veículos", ""));
        AppTestSupport.idle(500);
        VehicleTabsFragment tabs = (VehicleTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        androidx.viewpager.widget.ViewPager pager = tabs.requireView().findViewById(ResourceIds.container);
        pager.setCurrentItem(page);
        AppTestSupport.idle(500);
        // requireView throws if the fragment that getItem returns has no view yet.
        Fragment shown = ((VehicleTabsFragment.TabsAdapter) pager.getAdapter()).getItem(page);
        return shown.requireView();
    }

    /** Buys an hour of parking for the seed car with credits, through the rate and payment screens. */
    private ConfirmBuyZaeActivity parkWithCredits(MainActivity main) {
        // Picks the first rate, then the credits option on the payment screen, handing each result
        // back. The purchase counts as done once the confirm screen finishes.
        ConfirmBuyZaeActivity confirm = openConfirmBuyZae(main, car(main));
        chooseFirstRate(confirm);
        confirm.findViewById(R.id.cl_option_pay).performClick();
        TurnCardActivity payment = next(confirm, TurnCardActivity.class);
        payment.findViewById(R.id.cl_credito).performClick();
        result(confirm, payment);
        confirm.findViewById(R.id.bt_buy_zae).performClick();
        waitUntil("the parking activated", confirm::isFinishing);
        return confirm;
    }

    /**
     * Opens the rate list, picks its first row and hands that choice back to the confirm screen.
     */
    private static void chooseFirstRate(ConfirmBuyZaeActivity confirm) {
        confirm.findViewById(R.id.cl_option_rate).performClick();
        ZaeRateActivity rates = next(confirm, ZaeRateActivity.class);
        row(rates.findViewById(ResourceIds.rv_list), 0).findViewById(ResourceIds.cl_rate).performClick();
        result(confirm, rates);
    }

    /** Taps the alarm button of the parked car's card, built as the map's card pager builds it. */
    private void alarmFromCard(MainActivity main, MapFragment map) {
        ViewGroup pager = map.requireView().findViewById(R.id.vp_vehicle);
        // Builds a fresh CarView over the map's pager, with the map passed as two of its
        // arguments, instead of reading a card the pager already holds.
        View card = new CarView(LayoutInflater.from(main), car(main), pager, map, map, prefs(main)).createView();
        card.findViewById(R.id.tv_active_alarm).performClick();
        AppTestSupport.idle(300);
    }

    /**
     * Counts the plate-tagged works in the given state. get() blocks on the query, and any failure
     * becomes an AssertionError.
     */
    private int works(WorkInfo.State state) {
        try {
            int n = 0;
            for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag("IUA1B23").get()) {
                n += work.getState() == state ? 1 : 0;
            }
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens ConfirmBuyZaeActivity with the extras the map's parking branch gives it. */
    private ConfirmBuyZaeActivity openConfirmBuyZae(MainActivity main, Vehicle vehicle) {
        // The user and the vehicle get the same coordinates. The renewal extra carries
        // CardAction.ATIVAR's code, and the parking type is TicketAction.ATIVAR, cast so putExtra
        // stores it as a Parcelable.
        Intent intent = new Intent(main, ConfirmBuyZaeActivity.class)
                .putExtra("vehicle", vehicle)
                .putExtra("location", new LatLng(-31.7654, -52.3376))
                .putExtra("location_vehicle", new LatLng(-31.7654, -52.3376))
                .putExtra(CardRenewalAction.ATIVAR_RENOVAR.label, CardAction.ATIVAR.code)
                .putExtra(TicketAction.EXTRA_PARKING_TYPE_ENUM.label, (android.os.Parcelable) TicketAction.ATIVAR);
        // Started with request code 2, so the screen's result comes back to main.
        main.startActivityForResult(intent, 2);
        return next(main, ConfirmBuyZaeActivity.class);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void result(Activity caller, Activity callee) {
        ShadowActivity done = shadowOf(callee);
        // Replays the callee's result code and data to the caller through its shadow, matched by
        // the intent that started the callee.
        shadowOf(caller).receiveResult(callee.getIntent(), done.getResultCode(), done.getResultIntent());
        AppTestSupport.idle(200);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // Rows are laid out in a 1080 by 1920 box; a position outside it has no view holder, and
        // the call then throws.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dialogView(MainActivity main, String tag) {
        // Finds the dialog fragment by its tag. The cast fails if the tag names another kind of
        // fragment, and requireView fails if the fragment has no view yet.
        return ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private AppPreferences prefs(Activity activity) {
        return new AppPreferences(activity, "renvavex_pref");
    }

    private Vehicle car(MainActivity main) {
        return find(prefs(main).getVehicles(), "IUA1B23");
    }

    /**
     * Returns the first vehicle whose plate matches, or null; plate must not be null, since equals
     * is called on it.
     */
    private static Vehicle find(List<Vehicle> vehicles, String plate) {
        for (Vehicle v : vehicles) {
            if (plate.equals(v.licensePlate)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Searches the active notifications by title and returns null when none matches; with two of
     * the same title, the first one found is returned.
     */
    private Notification notificationTitled(String title) {
        for (android.service.notification.StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (title.equals(n.getNotification().extras.getString(Notification.EXTRA_TITLE))) {
                return n.getNotification();
            }
        }
        return null;
    }
}
