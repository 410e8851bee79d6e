/*
 * Robolectric tests that drive the map tab of a logged-in main screen through its pager of cards,
 * the map object, the shadow location manager and the app's dialogs. Each test starts from setUp,
 * which begins a new process, clears the application's last location, logs in and waits until the
 * preferences hold PREF_KEY_BIKE, so the first refresh has run before any assertion. The helpers
 * share the main, map and pager fields. ride unlocks bike 1001 from the single pass card, finish
 * gives it back and records in asked whether a second question dialog appeared, and fix feeds GPS
 * fixes to the map.
 */
package app.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.back;
import static testing.AppTestSupport.cardButton;
import static testing.AppTestSupport.answerLocation;
import static testing.AppTestSupport.login;
import static testing.AppTestSupport.newProcess;
import static testing.AppTestSupport.backend;
import static testing.AppTestSupport.close;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.start;
import static testing.AppTestSupport.waitUntil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bike.adapters.BikeClickListener;
import app.bike.adapters.ItemsPagerAdapter;
import app.model.BikeSinglePassClickListener;
import app.model.Ticket;
import app.model.Vehicle;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

/** The map tab of a logged-in user: map and layers, cards, refresh, finish and release of a ride. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private MainActivity main;
    private MapFragment map;
    private ViewPager pager;
    /**
     * Set only inside finish's wait loop, when a dialog other than the give-back confirmation is
     * showing; JUnit makes a new instance for each test, so it starts false every time.
     */
    private boolean asked;

    @Before
    public void setUp() {
        newProcess();
        // Cleared so that a location left in this static field by an earlier test in the same JVM
        // does not carry into this one.
        PlataformaMobcApplication.lastLocation = null;
        main = login();
        map = (MapFragment) main.homeFragment;
        pager = map.requireView().findViewById(R.id.vp_vehicle);
        // Waiting for PREF_KEY_BIKE ties setUp to the first refresh having stored its data; the
        // lost-session test removes this key later and relies on it being there first.
        waitUntil("the first refresh", () -> map.appPreferenceHelper.getPrefs().contains("PREF_KEY_BIKE"));
    }

    @After
    public void tearDown() {
        close(main);
    }

    @Test
    public void mapShowsTheBikeAreaTheLayersAndTheUser() {
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        GoogleMap googleMap = map.getMap();
        // Before any fix the camera starts at latitude -31.77; the 1e-9 delta makes this an exact
        // match in practice.
        assertEquals(-31.77, googleMap.getCameraPosition().target.latitude, 1e-9);
        waitUntil("the bike area", () -> count(googleMap, "polygons") == 1);
        int stations = map.appPreferenceHelper.getMapPlot().plot.station.markers.size();
        int bikes = map.appPreferenceHelper.getMapPlot().plot.bike.markers.size();
        // Every station and bike marker in the stored plot is on the map, so the count is their
        // sum; for example, 3 stations and 5 bikes give 8.
        assertEquals(stations + bikes, count(googleMap, "markers"));

        // The region's filters: bikes and stations; no agents, points of sale or meters.
        assertEquals(View.GONE, map.requireView().findViewById(R.id.fab_agente).getVisibility());
        // Tapping the station filter drops the station markers, so only the bike markers stay.
        map.requireView().findViewById(R.id.fab_station).performClick();
        assertEquals(bikes, count(googleMap, "markers"));

        // fix first moves the clock on a second so that the location request's interval has passed
        // and this fix is delivered.
        fix(-31.7716, -52.3423);
        // The check is exact equality with the longitude passed to fix, and the camera only gets
        // there once the map has followed the user.
        waitUntil("the camera on the user", () -> googleMap.getCameraPosition().target.longitude == -52.3423);
        assertTrue(googleMap.isMyLocationEnabled());
        assertEquals(View.VISIBLE, map.requireView().findViewById(R.id.ib_my_location).getVisibility());
    }

    @Test
    public void refusedLocationLeadsToTheAppsSettings() {
        answerLocation(main, PackageManager.PERMISSION_DENIED);
        AppSettingsDialogHolderActivity settings = next(main, AppSettingsDialogHolderActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the settings dialog is dismissed with its negative button and the main screen is
        // back, the toast's location part is null, since no fix was ever granted.
        back(settings, main);
        assertEquals("Location:\nLocation: null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationGoesOnAfterAnotherScreen() {
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        // qrRoundTrip leaves the main screen for the code screen and returns, so this checks that
        // fixes still reach the map afterwards.
        back(qrRoundTrip(), main);
        fix(-31.78, -52.35);
        waitUntil("the fix on the map", () -> map.getMLocation() != null && map.getMLocation().longitude == -52.35);
    }

    @Test
    public void cardsAreThePassesAndThePriceIsTheCredit() {
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        List<Object> cards = items();
        // The last two cards are tickets: the default one, then the avulso one. Earlier positions
        // are not checked here.
        assertEquals("default", ((Ticket) cards.get(cards.size() - 2)).ticketType);
        assertEquals("avulso", ((Ticket) cards.get(cards.size() - 1)).ticketType);
        // The price button's text equals the stored user's credit string verbatim.
        assertEquals(map.appPreferenceHelper.getUser().credit, ((android.widget.TextView)
                map.requireView().findViewById(R.id.btn_price)).getText().toString());

        map.requireView().findViewById(R.id.btn_price).performClick();
        next(main, BuyCreditsActivity.class);
        // On the credits screen, the buy button of a card with BikeClickListener must lead on to
        // ConfirmBuyActivity.
        button(ResourceIds.tv_buy_ticket, BikeClickListener.class).performClick();
        next(main, ConfirmBuyActivity.class);
    }

    @Test
    public void singlePassRideComesBackAsItsCardOnTheNextRefresh() {
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        ride();
        // After the ride, position 0 of the pager holds the ride's Vehicle. Its type B and its
        // presence among the stored vehicles show that the refresh put the ride back as a card.
        Vehicle bike = (Vehicle) items().get(0);
        assertEquals("B", bike.type);
        assertTrue(map.appPreferenceHelper.getVehicles().contains(bike));
        // Inside the bike area the outside notice stays hidden.
        assertEquals(View.GONE, map.requireView().findViewById(R.id.cl_bike_out).getVisibility());
        // Ends the ride so the card at position 0 stops being a Vehicle.
        finish();
    }

    @Test
    public void outsideTheAreaTheBikeIsReleasedAndTheRideFinishedAfterTheQuestion() {
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        // The user, followed by the map, is out of the bike area when the ride starts.
        map.requireView().findViewById(R.id.ib_my_location).performClick();
        // This point lies south-west of the starting latitude and is outside the bike area for
        // this test; my-location was tapped first, so the map follows it.
        fix(-31.9, -52.5);
        ride();
        // A ride started outside the area comes back with jorneyStatus 4. The notice appears
        // later, hence the wait.
        assertEquals(4, ((Vehicle) items().get(0)).usage.jorneyStatus);
        waitUntil("the outside notice", () -> map.requireView().findViewById(R.id.cl_bike_out).getVisibility() == View.VISIBLE);

        // The release's reply carries the user's vehicles, which the map stores again.
        map.appPreferenceHelper.getPrefs().edit().putString("PREF_KEY_VEHICLE", "[]").commit();
        // Because the empty list was written just above, the wait below passes only once the
        // release's reply has stored vehicles again.
        button(ResourceIds.tv_unlock, BikeClickListener.class).performClick();
        waitUntil("the release", () -> !map.appPreferenceHelper.getVehicles().isEmpty());

        finish();
        // asked becomes true only if finish saw a dialog besides its own confirmation, which here
        // is the outside-area question.
        assertTrue(asked);
    }

    @Test
    public void lostSessionIsRenewedAndTheRefreshSentAgain() {
        answerLocation(main, PackageManager.PERMISSION_GRANTED);
        // Overwriting sessioId makes the next request meet an expired session.
        PlataformaMobcApplication.sessionData.put("sessioId", "expired");
        // Removing PREF_KEY_BIKE lets the wait below detect a fresh refresh, sent only after the
        // session was renewed.
        map.appPreferenceHelper.getPrefs().edit().remove("PREF_KEY_BIKE").commit();
        back(qrRoundTrip(), main);
        waitUntil("the refresh", () -> map.appPreferenceHelper.getPrefs().contains("PREF_KEY_BIKE"));
        // A renewed session replaces the value written above.
        assertNotEquals("expired", PlataformaMobcApplication.sessionData.get("sessioId"));
    }

    /** Rides bike 1001 on a single pass, unlocked by its typed code, back on the map with its card. */
    private void ride() {
        button(ResourceIds.tv_buy_ticket, BikeSinglePassClickListener.class).performClick();
        QrCodeActivity qr = next(main, QrCodeActivity.class);
        // The code screen is opened in single-pass mode, which is carried as the singlePass
        // boolean extra.
        assertTrue(qr.getIntent().getBooleanExtra("singlePass", false));
        // There is no camera image, so the code is typed into the manual entry dialog.
        qr.findViewById(R.id.button_unlock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_insert_mac_popup)).setText("1001");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The code screen finishing marks the accepted unlock.
        waitUntil("the unlock", qr::isFinishing);
        back(qr, main);
        // shows searches the main window's whole view tree for a visible text view with exactly
        // this text.
        waitUntil("the green notice", () -> shows(main.getWindow().getDecorView(), "Bike desbloqueada."));
        // The refresh after the unlock puts the ride's Vehicle at position 0.
        waitUntil("the ride's card", () -> items().get(0) instanceof Vehicle);
    }

    /** The user opens the code screen from the single pass card and goes back without a code. */
    private QrCodeActivity qrRoundTrip() {
        button(ResourceIds.tv_buy_ticket, BikeSinglePassClickListener.class).performClick();
        QrCodeActivity qr = next(main, QrCodeActivity.class);
        // Finishing at once returns without a code. The caller passes the activity to back to
        // bring the main screen forward again.
        qr.finish();
        return qr;
    }

    /**
     * Gives the bike back from its card, which shows the wait, answering yes to the outside-area
     * question if asked.
     */
    private void finish() {
        View giveBack = button(ResourceIds.tv_give_back_journey, BikeClickListener.class);
        // The give-back button is looked for on the in-ride card first, and on the other card kind
        // when that lookup gives null.
        View card = giveBack != null ? giveBack : button(ResourceIds.tv_give_back, BikeClickListener.class);
        card.performClick();
        // Kept so the wait below can tell this confirmation apart from any later question dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        testing.AppTestSupport.idle(0);
        // Climbs from the button to the pager's direct child, which is the card's page, so the
        // progress bar is taken from this card and not from another page.
        while (card.getParent() != pager) {
            card = (View) card.getParent();
        }
        assertEquals("the ride's card shows the wait", View.VISIBLE, card.findViewById(R.id.progressBar).getVisibility());
        // Each poll answers yes to any showing dialog other than the confirmation, then stops once
        // position 0 no longer holds a Vehicle.
        waitUntil("the ride's end", () -> {
            Dialog question = ShadowDialog.getLatestDialog();
            if (question != confirm && question.isShowing()) {
                asked = true;
                ((AlertDialog) question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            return !(items().get(0) instanceof Vehicle);
        });
    }

    private List<Object> items() {
        // Rides appear here as Vehicle and passes as Ticket, in card order.
        return ((ItemsPagerAdapter) pager.getAdapter()).getItems();
    }

    private View button(int id, Class<?> listener) {
        return cardButton(pager, id, listener);
    }

    /** A GPS fix, past the interval the map asks fixes at. */
    private static void fix(double latitude, double longitude) {
        testing.AppTestSupport.idle(1000);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Both the wall-clock and the elapsed-realtime stamps are taken from the current clocks,
        // so the fix is current.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    /**
     * Depth-first search. A text view with the same characters (contentEquals ignores spans)
     * answers with isShown, which is false if it or an ancestor is hidden; groups answer true on
     * the first matching child.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the map stand-in holds (it draws nothing). */
    private static int count(GoogleMap googleMap, String field) {
        try {
            // Reads the private list field named by field, such as markers or polygons, by
            // reflection. Any lookup or access failure becomes an AssertionError, which fails the
            // test.
            java.lang.reflect.Field list = GoogleMap.class.getDeclaredField(field);
            list.setAccessible(true);
            return ((List<?>) list.get(googleMap)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
