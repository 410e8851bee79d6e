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
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import app.model.CarView;
import app.ui.map.MapFragment;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import app.model.Option;
import app.model.Vehicle;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.ui.home.HomeFragment;
import app.ui.vehicle.VehicleTabsFragment;
import backend.BackendServer;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.services.push.AlarmService;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import c.a.a.a.f.model.CardRenewalAction;
import c.a.a.a.f.model.CardAction;
import c.a.a.a.f.model.TicketAction;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testing.AppTestSupport;

/**
 * Vehicles, parking purchase and deactivation, expiry alarms: each job from a logged-in
 * MainActivity, against a backend stand-in of its own (these jobs change the seed user's vehicles,
 * credit and parking, which other tests rely on).
 */
@RunWith(RobolectricTestRunner.class)
public class VehiclesAndParkingTest {
    private BackendServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.backend();
        server = BackendServer.start(0);
        System.setProperty("api.base.url", server.url());
        app = RuntimeEnvironment.getApplication();
        SharedPrefsHolder.prefs = null;
        SplashActivity.retryCount = 0;
        startWorkManager();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("api.base.url", AppTestSupport.backend().url());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void vehicleListShowsStoredVehiclesAndRemovesOne() {
        MainActivity main = loggedIn();
        View list = openVehicleTab(main, 0);
        RecyclerView rows = list.findViewById(ResourceIds.plate_list_recyclerview);
        assertEquals("IUA1B23", ((TextView) row(rows, 0).findViewById(ResourceIds.tv_title_ticket)).getText().toString());

        row(rows, 0).findViewById(ResourceIds.img_delete).performClick();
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
        row(types, 1).findViewById(ResourceIds.cv_new_vehicle).performClick();   // Moto
        EditText plate = form.findViewById(R.id.editTextPlacaLetras);
        plate.setText("ABC1D23");
        ((EditText) form.findViewById(R.id.tie_model)).setText("CG 160");
        ((EditText) form.findViewById(R.id.tie_year)).setText("2020");
        ((EditText) form.findViewById(R.id.tie_state)).setText("RS");
        ((EditText) form.findViewById(R.id.tie_city)).setText("Pelotas");
        assertTrue(form.findViewById(R.id.bt_new_vehicle).isEnabled());
        form.findViewById(R.id.bt_new_vehicle).performClick();

        waitUntil("the vehicle stored", () -> find(prefs(main).getVehicles(), "ABC1D23") != null);
        assertEquals("M", find(prefs(main).getVehicles(), "ABC1D23").type);
        assertEquals("", plate.getText().toString());
    }

    @Test
    public void parkingIsBoughtWithCredits() {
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
    public void parkingIsDeactivatedFromTheMapCardAndItsAlarmCancelled() throws Exception {
        MainActivity main = loggedIn();
        parkWithCredits(main);
        MapFragment map = (MapFragment) main.homeFragment;
        alarmFromCard(main, map);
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
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Aviso às \\d\\d:\\d\\d"));
        assertTrue(prefs(main).getAlarms().get("IUA1B23").active);

        // Each alarm's time comes: the system's job scheduler has WorkManager run it.
        for (WorkInfo work : WorkManager.getInstance(app).getWorkInfosByTag("IUA1B23").get()) {
            WorkManagerImpl.getInstance(app).startWork(work.getId().toString());
        }
        waitUntil("both notifications", () -> notificationTitled("Faltam 15 minutos") != null && notificationTitled("Tempo finalizado") != null);
        Notification before = notificationTitled("Faltam 15 minutos");
        assertEquals("Veículo IUA1B23", before.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(before.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmServiceBroadcastReachesTheReceiverThatNotifies() throws Exception {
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
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, sent);

        assertEquals("Faltam 5 minutos", notification(4321).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Veículo IUA1B23", notification(4321).extras.getString(Notification.EXTRA_TEXT));
    }

    // ------------------------------------------------------------------ steps

    /** A returning user logs in: Splash, Intro, Login with the seed user, then MainActivity. */
    private MainActivity loggedIn() {
        app.getSharedPreferences("MyPrefSettings", 0).edit().putBoolean("isFirst", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroductionActivity intro = next(splash, IntroductionActivity.class);
        intro.findViewById(ResourceIds.btn_login).performClick();
        LoginActivity login = next(intro, LoginActivity.class);
        ((EditText) login.findViewById(ResourceIds.tiedit_telefone)).setText("53999990000");
        ((EditText) login.findViewById(ResourceIds.tie_senha)).setText("123456");
        ((android.widget.Switch) login.findViewById(ResourceIds.sw_connective)).setChecked(true);
        login.findViewById(ResourceIds.bt_login).performClick();
        return next(login, MainActivity.class);
    }

    /** Opens the vehicle tabs as the Home menu's vehicles row does, and shows the given page. */
    private View openVehicleTab(MainActivity main, int page) {
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(ResourceIds.navigation)).setSelectedItemId(R.id.nav_renvavex);
        AppTestSupport.idle(500);
        HomeFragment home = (HomeFragment) main.optionsFragment;
        home.bindView(row(home.requireView().findViewById(R.id.rv_list), 0), new Option(R.drawable.ic_veiculos, 0, "Veículos", ""));
        AppTestSupport.idle(500);
        VehicleTabsFragment tabs = (VehicleTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        androidx.viewpager.widget.ViewPager pager = tabs.requireView().findViewById(ResourceIds.container);
        pager.setCurrentItem(page);
        AppTestSupport.idle(500);
        Fragment shown = ((VehicleTabsFragment.TabsAdapter) pager.getAdapter()).getItem(page);
        return shown.requireView();
    }

    /** Buys an hour of parking for the seed car with credits, through the rate and payment screens. */
    private ConfirmBuyZaeActivity parkWithCredits(MainActivity main) {
        ConfirmBuyZaeActivity confirm = openConfirmBuyZae(main, car(main));
        confirm.findViewById(R.id.cl_option_rate).performClick();
        ZaeRateActivity rates = next(confirm, ZaeRateActivity.class);
        row(rates.findViewById(ResourceIds.rv_list), 0).findViewById(ResourceIds.cl_rate).performClick();
        result(confirm, rates);
        confirm.findViewById(R.id.cl_option_pay).performClick();
        TurnCardActivity payment = next(confirm, TurnCardActivity.class);
        payment.findViewById(R.id.cl_credito).performClick();
        result(confirm, payment);
        confirm.findViewById(R.id.bt_buy_zae).performClick();
        waitUntil("the parking activated", confirm::isFinishing);
        return confirm;
    }

    /** Taps the alarm button of the parked car's card, built as the map's card pager builds it. */
    private void alarmFromCard(MainActivity main, MapFragment map) {
        ViewGroup pager = map.requireView().findViewById(R.id.vp_vehicle);
        View card = new CarView(LayoutInflater.from(main), car(main), pager, map, map, prefs(main)).createView();
        card.findViewById(R.id.tv_active_alarm).performClick();
        AppTestSupport.idle(300);
    }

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
        Intent intent = new Intent(main, ConfirmBuyZaeActivity.class)
                .putExtra("vehicle", vehicle)
                .putExtra("location", new LatLng(-31.7654, -52.3376))
                .putExtra("location_vehicle", new LatLng(-31.7654, -52.3376))
                .putExtra(CardRenewalAction.ATIVAR_RENOVAR.label, CardAction.ATIVAR.code)
                .putExtra(TicketAction.EXTRA_PARKING_TYPE_ENUM.label, (android.os.Parcelable) TicketAction.ATIVAR);
        main.startActivityForResult(intent, 2);
        return next(main, ConfirmBuyZaeActivity.class);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void result(Activity caller, Activity callee) {
        ShadowActivity done = shadowOf(callee);
        shadowOf(caller).receiveResult(callee.getIntent(), done.getResultCode(), done.getResultIntent());
        AppTestSupport.idle(200);
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dialogView(MainActivity main, String tag) {
        return ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    private AppPreferences prefs(Activity activity) {
        return new AppPreferences(activity, "renvavex_pref");
    }

    private Vehicle car(MainActivity main) {
        return find(prefs(main).getVehicles(), "IUA1B23");
    }

    private static Vehicle find(List<Vehicle> vehicles, String plate) {
        for (Vehicle v : vehicles) {
            if (plate.equals(v.licensePlate)) {
                return v;
            }
        }
        return null;
    }

    private Notification notificationTitled(String title) {
        for (android.service.notification.StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (title.equals(n.getNotification().extras.getString(Notification.EXTRA_TITLE))) {
                return n.getNotification();
            }
        }
        return null;
    }

    private Notification notification(int id) {
        for (android.service.notification.StatusBarNotification n : ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            if (n.getId() == id) {
                return n.getNotification();
            }
        }
        return null;
    }

    /**
     * Starts WorkManager as Android does when the app's process starts (its androidx.startup
     * provider, declared in the manifest), in a fresh state for this test's application.
     */
    private static void startWorkManager() throws Exception {
        for (String[] holder : new String[][] {{WorkManagerImpl.class.getName(), "sDelegatedInstance"},
                {WorkManagerImpl.class.getName(), "sDefaultInstance"}, {AppInitializer.class.getName(), "sInstance"}}) {
            Field field = Class.forName(holder[0]).getDeclaredField(holder[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        Robolectric.setupContentProvider(InitializationProvider.class, "br.com.renvavex.Pelotas.bike.androidx-startup");
    }
}
