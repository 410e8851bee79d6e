/*
 * Robolectric tests that drive the chat bot, inbox, problem reports, video, street view,
 * announcement popup and push notification through the screens that open them. Most tests log in
 * with loggedIn, reach the inbox through the options tab with inbox, then use tapMessage, which
 * finds a stored message by its actionRedirect with positionOf and taps that row, so the screen it
 * opens can be checked. Rows are read only after laidOut, because a RecyclerView binds no view
 * holders until it has been measured and laid out. prefs reads the renvavex_pref file the app
 * writes, and MessagesFaultsTest reuses prefs, inbox and laidOut.
 */
package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.backend;
import static testing.AppTestSupport.loggedIn;
import static testing.AppTestSupport.newProcess;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.waitUntil;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.SupportStreetViewPanoramaFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.model.InboxMessage;
import app.model.Popup;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.session.SessionPresenter;
import app.ui.dialog.PopupFragment;
import app.ui.inbox.InboxFragment;
import app.ui.inbox.TabNotificationFragment;
import backend.BackendServer;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService;
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity;
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity;
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import testing.AppTestSupport;

/**
 * The chat bot, inbox, problem reports, video, street view, announcement popup and push jobs,
 * from the app's start (or as their only callers open them), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @Before
    public void reset() {
        newProcess();
        // Location already allowed, so the map asks for nothing while these screens are used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * A new AppPreferences over the renvavex_pref file on each call, so a read sees whatever the
     * app last saved there.
     */
    static AppPreferences prefs(Context context) {
        return new AppPreferences(context, "renvavex_pref");
    }

    /** Lays the list out as a shown screen would, so its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Measure specs of 0 mean UNSPECIFIED with no size, so the list takes its content's size;
        // the layout then gives it a 1000 by 3000 box, enough room for the rows these tests read
        // to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    static android.view.View row(RecyclerView list, int position) {
        // Rows are looked up by adapter position, so the index follows the order of the adapter's
        // data, not the order of the on-screen children.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The options screen's "Notificações" row (this region lists history, notifications, contact),
     * the inbox's caller; the region hides the park tab that holds the options screen, so the tab
     * is selected by its id.
     */
    static InboxFragment inbox(MainActivity main) {
        ((BottomNavigationView) main.findViewById(ResourceIds.navigation)).setSelectedItemId(R.id.nav_park);
        // Runs the tab switch's transaction now, so findFragmentById below returns the options
        // fragment and not the previous tab's.
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment options = main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The click goes to the row's cl_option view, the same view clickOption taps in the passes
        // tests.
        row(options.requireView().findViewById(ResourceIds.rv_list), 1).findViewById(ResourceIds.cl_option).performClick();
        // A second flush, for the transaction the option's click queued, which puts
        // TabNotificationFragment into R.id.content.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof TabNotificationFragment);
        // The short idle lets the tab fragment create its child fragments before they are
        // searched.
        AppTestSupport.idle(100);
        // The inbox is a child of the tab fragment, so it is looked for in that fragment's child
        // manager, not in the activity's.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (f instanceof InboxFragment) {
                return (InboxFragment) f;
            }
        }
        throw new AssertionError("no inbox page");
    }

    /**
     * The index into the stored list is used as the adapter position, which holds because the
     * adapter shows the stored messages in stored order, as the inbox test checks for the first
     * row.
     */
    static int positionOf(MainActivity main, String redirect) {
        java.util.List<InboxMessage> stored = prefs(main).getInbox();
        for (int i = 0; i < stored.size(); i++) {
            // equals is called on redirect, not on the field, so a message with a null
            // actionRedirect is skipped instead of throwing.
            if (redirect.equals(stored.get(i).actionRedirect)) {
                return i;
            }
        }
        throw new AssertionError("no " + redirect + " message stored");
    }

    static void tapMessage(MainActivity main, InboxFragment inbox, String redirect) {
        RecyclerView list = inbox.requireView().findViewById(ResourceIds.rv_list);
        row(list, positionOf(main, redirect)).findViewById(ResourceIds.cv_inbox_message).performClick();
    }

    @Test
    public void chatShowsTheUsersMessageThenTheBotsReply() {
        MainActivity main = loggedIn();
        // Options/Home open it with a plain intent (this region's menus don't list it).
        ChatBotActivity chat = AppTestSupport.start(ChatBotActivity.class, new Intent(main, ChatBotActivity.class));
        ((EditText) chat.findViewById(ResourceIds.edt_message)).setText("Qual é o meu saldo?");
        chat.findViewById(ResourceIds.bt_enviar).performClick();
        RecyclerView list = chat.findViewById(ResourceIds.rv_chat);
        // The input is emptied as soon as the message is sent.
        assertEquals("", ((EditText) chat.findViewById(ResourceIds.edt_message)).getText().toString());
        assertEquals("Qual é o meu saldo?", ((TextView) row(list, 0).findViewById(ResourceIds.tv_message_right)).getText().toString());
        // The reply is asynchronous; a count of 2 means the user's bubble plus the bot's.
        waitUntil("the bot's reply", () -> list.getAdapter().getItemCount() == 2);
        TextView reply = row(list, 1).findViewById(ResourceIds.tv_message_left);
        assertEquals(android.view.View.VISIBLE, reply.getVisibility());
        // The reply text is the assertion's message, so a failure shows what the bot said; only
        // the prefix is checked because the balance amount follows it.
        assertTrue(reply.getText().toString(), reply.getText().toString().startsWith("Seu saldo é R$"));
    }

    @Test
    public void inboxListsTheStoredMessagesAndFollowsTheirRedirects() {
        MainActivity main = loggedIn();
        InboxFragment inbox = inbox(main);
        RecyclerView list = laidOut(inbox.requireView().findViewById(ResourceIds.rv_list));
        java.util.List<InboxMessage> stored = prefs(main).getInbox();
        // Login stores five inbox messages from the server's data, and the adapter must show each
        // of them.
        assertEquals(5, stored.size());
        assertEquals(stored.size(), list.getAdapter().getItemCount());
        android.view.View first = row(list, 0);
        assertEquals(stored.get(0).message, ((TextView) first.findViewById(ResourceIds.tv_message_left)).getText().toString());
        // The row shows the stored date string as it is, in tv_day_month.
        assertEquals(stored.get(0).date, ((TextView) first.findViewById(ResourceIds.tv_day_month)).getText().toString());

        // A message without an action opens nothing.
        first.findViewById(ResourceIds.cv_inbox_message).performClick();
        // Nothing has been started since the activity opened, so getNextStartedActivity has no
        // intent to return.
        assertNull(shadowOf(main).getNextStartedActivity());

        tapMessage(main, inbox, "WEB");
        BrowserActivity browser = next(main, BrowserActivity.class);
        // A WEB message opens the in-app browser, passing the page under the backend's base
        // address as the url extra.
        assertEquals(backend().url() + "pages/termos", browser.getIntent().getStringExtra("url"));

        tapMessage(main, inbox, "ADD_CARD");
        // An ADD_CARD message goes straight to card registration.
        next(main, RegisterCardActivity.class);
    }

    @Test
    public void problemReportsListTheCategoriesThenTheChosenOnesIssues() {
        MainActivity main = loggedIn();
        // The problems screen is reached here through the inbox message whose redirect is
        // REPORT_PROBLEM.
        tapMessage(main, inbox(main), "REPORT_PROBLEM");
        ProblemsActivity problems = next(main, ProblemsActivity.class);
        RecyclerView categories = problems.findViewById(ResourceIds.rv_list);
        // The four categories come from the server; row 0 is the bike one.
        assertEquals(4, laidOut(categories).getAdapter().getItemCount());
        TextView bike = row(categories, 0).findViewById(ResourceIds.btn_talk);
        assertEquals("Problema com a bike", bike.getText().toString());

        bike.performClick();
        ReportProblemsActivity report = next(problems, ReportProblemsActivity.class);
        // The report screen's title is the category name after a fixed Problemas com, hence the
        // repeated wording.
        assertEquals("Problemas com Problema com a bike", ((TextView) report.findViewById(ResourceIds.tv_title)).getText().toString());
        RecyclerView issues = report.findViewById(ResourceIds.rv_list);
        assertEquals(4, laidOut(issues).getAdapter().getItemCount());
        CheckBox wrongFares = row(issues, 0).findViewById(ResourceIds.chk_report_problem);
        assertEquals("Tarifas erradas", wrongFares.getText().toString());
        // The boxes toggle; the screen sends nothing (its advance button does nothing as written).
        wrongFares.performClick();
        assertTrue(wrongFares.isChecked());
        report.findViewById(ResourceIds.btn_advance).performClick();
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void videoPlaysTheMessagesUriAndIsReleasedWhenClosed() {
        // A one-element array lets the lambda hand the player back, since a lambda may capture
        // only effectively final locals.
        MediaPlayer[] created = new MediaPlayer[1];
        // The create listener catches the MediaPlayer the video screen makes, so its shadow state
        // can be read later.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        String uri = backend().url() + "media/como-usar.mp4";
        // ShadowMediaPlayer needs media info registered for a data source before the player can
        // take it; the MediaInfo arguments are the duration (30000 ms) and the preparation delay
        // (0).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        MainActivity main = loggedIn();
        tapMessage(main, inbox(main), "VIDEO");
        VideoActivity video = next(main, VideoActivity.class);
        // The message's URI reaches the video screen as the name_video extra.
        assertEquals(uri, video.getIntent().getStringExtra("name_video"));
        // The idle gives the screen time to set the source and start the player before its state
        // is read.
        AppTestSupport.idle(100);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(uri)), shadowOf(created[0]).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created[0]).getState());
        AppTestSupport.leaveAndReturn(video);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created[0]).getState());
        AppTestSupport.close(video);
        // Closing the screen releases the player, leaving it in END, and clears the screen's
        // reference to it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
        assertNull(video.getPlayer());
    }

    @Test
    public void streetViewSetsThePanoramaAtTheCardsPlace() {
        // Only the position's round trip is checked: the screen must keep it unchanged in latLng.
        LatLng place = new LatLng(-31.7654, -52.3376);
        // As the car card opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StreetViewActivity.class).putExtra("latlng", place);
        StreetViewActivity street = AppTestSupport.start(StreetViewActivity.class, intent);
        // A one-element array lets the async callback hand back the panorama it is given.
        StreetViewPanorama[] panorama = new StreetViewPanorama[1];
        ((SupportStreetViewPanoramaFragment) street.getSupportFragmentManager().findFragmentById(R.id.streetviewpanorama))
                .getStreetViewPanoramaAsync(p -> panorama[0] = p);
        waitUntil("the panorama", () -> panorama[0] != null);
        assertEquals(place, street.latLng);
        // The screen sets both tilt and bearing to 20; a delta of 0 makes the float comparison
        // exact.
        assertEquals(20f, panorama[0].getPanoramaCamera().tilt, 0f);
        assertEquals(20f, panorama[0].getPanoramaCamera().bearing, 0f);
    }

    @Test
    public void announcementPopupShowsItsImageOpensItsLinkAndCloses() throws Exception {
        // A server of its own, whose data publishes an announcement.
        Path seed = Files.createTempFile("seed", ".json");
        // The seed's empty popup entry is replaced with an image and a link, both under {base},
        // which the server fills with its own address, as the url check below relies on; the
        // replace is literal, so it matches only this exact spacing.
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)
                .replace("\"popup\": {\"url\": \"\", \"urlRedirect\": \"\"}",
                        "\"popup\": {\"url\": \"{base}img/aviso.png\", \"urlRedirect\": \"{base}pages/sobre\"}");
        Files.write(seed, text.getBytes(StandardCharsets.UTF_8));
        // The test reads this server's address from own.url() rather than a fixed one.
        BackendServer own = BackendServer.start(0, seed.toString());
        // The app takes its base address from api.base.url, so loggedIn below talks to this server
        // and receives the announcement.
        System.setProperty("api.base.url", own.url());
        try {
            MainActivity main = loggedIn();
            main.getSupportFragmentManager().executePendingTransactions();
            // The popup is the fragment the main screen adds under the tag dialog.
            PopupFragment popup = (PopupFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
            ImageView image = popup.requireView().findViewById(R.id.iv_url);
            // The image loads asynchronously; the wait ends once a bitmap has been set on the
            // view.
            waitUntil("the popup's image", () -> image.getDrawable() instanceof BitmapDrawable);

            image.performClick();
            BrowserActivity browser = next(main, BrowserActivity.class);
            assertEquals(own.url() + "pages/sobre", browser.getIntent().getStringExtra("url"));

            popup.requireView().findViewById(R.id.bt_close).performClick();
            // Closing stores an empty Popup in place of the announcement.
            assertEquals(new Popup(), prefs(main).getPopUp());
            AppTestSupport.idle(100);
            main.getSupportFragmentManager().executePendingTransactions();
            // After the idle and the flush the dismissed popup's fragment is gone from the
            // manager.
            assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog"));
        } finally {
            System.setProperty("api.base.url", backend().url());
            own.stop();
            Files.delete(seed);
        }
    }

    @Test
    public void pushMessagePostsTheNotificationThatOpensSplash() {
        // The push arrives as a service start whose extras carry the sender, title and text.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("from", "1234")
                .putExtra("title", "Passe vencendo")
                .putExtra("text", "Seu passe vence amanhã.");
        // startCommand passes no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the push.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Passe vencendo", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Seu passe vence amanhã.", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent wrapped in the notification's PendingIntent, so the
        // activity it opens can be checked.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        // Android 12+ refuses a PendingIntent that doesn't state its mutability (target SDK 34).
        assertTrue(shadowOf(notification.contentIntent).isImmutable());
    }
}
