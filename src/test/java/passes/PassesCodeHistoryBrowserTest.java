/*
 * Robolectric tests that buy passes, send a discount code, read the history and use the in-app
 * browser, each from loggedIn after newProcess. The private helpers at the end move through the
 * app as a user would: openOptions and clickOption pick an option row by its shown title,
 * openPassPurchase taps the buy button on the map's pass card, pickRate and registerCardIfNone
 * make the purchase screen's choices, and backTo waits for a child screen to finish and hands its
 * result to the screen that started it. Server replies and the screens they open come
 * asynchronously, so every step that depends on one goes through waitUntil.
 */
package passes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.back;
import static testing.AppTestSupport.cardButton;
import static testing.AppTestSupport.loggedIn;
import static testing.AppTestSupport.newProcess;
import static testing.AppTestSupport.backend;
import static testing.AppTestSupport.next;
import static testing.AppTestSupport.start;
import static testing.AppTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.PicassoProvider;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.bike.adapters.BikeClickListener;
import app.cache.model.HistoryResponse;
import app.model.Ticket;
import app.prefs.AppPreferences;
import app.prefs.SharedPrefsHolder;
import app.resources.ResourceIds;
import app.session.SessionPresenter;
import app.ui.option.OptionFragment;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.detailhistoric.DetailHistoricActivity;
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity;
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.IxmeVexActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

/**
 * Passes, discount code, history and the in-app browser, from the app's start (the seed
 * user logs in) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PassesCodeHistoryBrowserTest {

    @Before
    public void reset() {
        newProcess();
    }

    /** A pass paid with credits; the session is lost before the purchase, so it is renewed and the purchase sent again. */
    @Test
    public void buysPassWithCredits() {
        MainActivity main = loggedIn();
        ConfirmBuyActivity buy = openPassPurchase(main);
        // Rate 0 is the daily pass, as the title check below confirms.
        pickRate(buy, 0);
        assertEquals("Passe diário", text(buy, R.id.tv_title_ticket));
        buy.findViewById(R.id.cl_option_pay).performClick();
        TurnCardActivity pay = next(buy, TurnCardActivity.class);
        // Choosing cl_credito makes the payment screen finish with credits as the method, which
        // backTo then passes back to the purchase screen.
        pay.findViewById(R.id.cl_credito).performClick();
        backTo(buy, pay);
        // The ticket count and credit are read before buying, to check exactly one ticket is added
        // and the credit changes.
        int before = prefs().getTickets().size();
        String credit = prefs().getUser().credit;

        // The server does not know this id, so the first purchase is refused; the renewed session
        // then carries a new id, checked at the end.
        PlataformaMobcApplication.sessionData.put("sessioId", "lost");
        buy.findViewById(R.id.bt_buy_assinature).performClick();
        waitUntil("the pass bought", buy::isFinishing);

        ArrayList<Ticket> tickets = prefs().getTickets();
        assertEquals(before + 1, tickets.size());
        assertEquals("Passe diário", tickets.get(tickets.size() - 1).title);
        // Only that the credit changed is checked, not by how much.
        assertNotEquals(credit, prefs().getUser().credit);
        assertFalse("lost".equals(PlataformaMobcApplication.sessionData.get("sessioId")));
    }

    /** A pass paid with a debit card: the bank's page opens in the browser, and its bridge closes it. */
    @Test
    public void buysPassWithDebitCardOnThePaymentPage() throws Exception {
        MainActivity main = loggedIn();
        ConfirmBuyActivity buy = openPassPurchase(main);
        // Rate 1 is paid by debit card through the bank's page.
        pickRate(buy, 1);
        buy.findViewById(R.id.cl_option_pay).performClick();
        TurnCardActivity pay = next(buy, TurnCardActivity.class);
        registerCardIfNone(pay);
        RecyclerView cards = pay.findViewById(R.id.turn_card_recyclerview);
        // A card registered just now may appear only after the list reloads, so the wait ends when
        // the first row exists.
        waitUntil("the card listed", () -> cards.getChildCount() > 0);
        cards.getChildAt(0).findViewById(ResourceIds.cv_pass).performClick();
        // Tapping a card opens a list of payment types; item 1 is chosen and the positive button
        // confirms it.
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(types.getListView()).performItemClick(1); // débito
        types.getButton(Dialog.BUTTON_POSITIVE).performClick();
        backTo(buy, pay);
        int before = prefs().getTickets().size();

        buy.findViewById(R.id.bt_buy_assinature).performClick();
        BrowserActivity page = next(buy, BrowserActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // The browser loads exactly the URL it was given in the url extra.
        assertEquals(url, shadowOf(page.getMWebView()).getLastLoadedUrl());
        // The user confirms on the bank's page; the page then calls the app's bridge.
        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
        // The empty body still opens the output stream, so the request goes out as a POST with no
        // content.
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(new byte[0]);
        }
        // A 200 shows the page's server took the confirmation.
        assertEquals(200, post.getResponseCode());
        ((BrowserActivity.WebAppInterface) shadowOf(page.getMWebView()).getJavascriptInterface("Android")).showToast("Pagamento aprovado");
        // The bridge's showToast shows its text in a dialog, which is waited for by that text.
        MaterialDialog done = waitForDialog("Pagamento aprovado");
        done.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog closes the browser with RESULT_OK, which backTo hands to the
        // purchase screen.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        backTo(buy, page);

        // The purchase screen finishes after a successful payment and one ticket is added.
        assertTrue(buy.isFinishing());
        assertEquals(before + 1, prefs().getTickets().size());
    }

    /** The discount code read by the QR screen is sent; the user with the bonus is stored. */
    @Test
    public void sendsDiscountCodeReadByQrCode() {
        ElderlyActivity code = openDiscountCode(loggedIn());
        code.findViewById(ResourceIds.bt_qrcode).performClick();
        QrCodeCupomActivity scanner = next(code, QrCodeCupomActivity.class);
        // handleResult is called directly with a decoded QR Result, as the scanner would call it
        // on reading a code.
        scanner.handleResult(new Result("IDOSO60", null, null, BarcodeFormat.QR_CODE));
        backTo(code, scanner);

        waitUntil("the code accepted", code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The bonus is read back from the user stored after the server's reply.
        assertTrue(prefs().getUser().creditCadValue >= 20.0);
    }

    /** A refused code: the server's message is shown and the code can be sent again. */
    @Test
    public void refusedDiscountCodeShowsTheServerMessage() {
        ElderlyActivity code = openDiscountCode(loggedIn());
        View send = code.findViewById(ResourceIds.bt_send);
        // The send button stays disabled until the code field has text.
        assertFalse(send.isEnabled());
        ((EditText) code.findViewById(ResourceIds.tie_code)).setText("NAOEXISTE");
        assertTrue(send.isEnabled());
        send.performClick();

        // The server's refusal text appears in a dialog; the screen stays open and send is enabled
        // again for another try.
        waitForDialog("Código inválido.");
        assertFalse(code.isFinishing());
        assertTrue(send.isEnabled());
    }

    /** History: the usage tab lists the rides and parkings, a row opens its detail; the purchases tab shows the stored reply. */
    @Test
    public void showsUsageAndPurchaseHistory() {
        MainActivity main = loggedIn();
        OptionFragment options = openOptions(main);
        clickOption(options, main.getString(R.string.historico_option));
        // The history fragment fills its list after the reply arrives, so the wait covers both the
        // view existing and having rows.
        waitUntil("the usage listed", () -> main.findViewById(ResourceIds.recyclerView) != null
                && ((RecyclerView) main.findViewById(ResourceIds.recyclerView)).getChildCount() > 0);
        RecyclerView usage = main.findViewById(ResourceIds.recyclerView);
        // The usage reply is stored, and the purchases tab lists its purchases.
        HistoryResponse stored = prefs().gson.fromJson(prefs().prefs.getString("PREF_KEY_HISTORY", ""), HistoryResponse.class);
        int bought = stored.history.purchaseHistory.size();
        assertTrue(bought > 0);
        ExpandableListView purchases = main.findViewById(ResourceIds.expList_purchases);
        // Each purchase is one group in the expandable list.
        assertEquals(bought, purchases.getExpandableListAdapter().getGroupCount());

        View row = null;
        // Rows are matched by plate number, so the test does not depend on their order.
        for (int i = 0; i < usage.getChildCount(); i++) {
            View child = usage.getChildAt(i);
            if ("IUA1B23".equals(((TextView) child.findViewById(ResourceIds.tv_plate_number)).getText().toString())) {
                row = child;
            }
        }
        // The click goes to the row's cl_layout view.
        row.findViewById(ResourceIds.cl_layout).performClick();
        DetailHistoricActivity detail = next(main, DetailHistoricActivity.class);
        assertEquals("IUA1B23", text(detail, ResourceIds.tv_plate));
        // Date, hour and duration come from the server's data for this ride.
        assertEquals("04/03/2024", text(detail, ResourceIds.tv_date));
        assertEquals("14:30", text(detail, ResourceIds.tv_hour));
        assertEquals("01:00", text(detail, ResourceIds.tv_temp));
        // Left and opened again, the history lists its uses again.
        main.getSupportFragmentManager().popBackStack();
        waitUntil("the options back", () -> options.getView() != null);
        clickOption(options, main.getString(R.string.historico_option));
        // Opening history a second time must list the uses again.
        waitUntil("the usage listed again", () -> main.findViewById(ResourceIds.recyclerView) != null
                && ((RecyclerView) main.findViewById(ResourceIds.recyclerView)).getChildCount() > 0);
    }

    /** The browser: the given page with its title, links kept inside, back and forward, bookmark, error page and file input. */
    @Test
    public void browsesInsideTheApp() {
        MainActivity main = loggedIn();
        clickOption(openOptions(main), main.getString(R.string.fala_conosco_option));
        BrowserActivity browser = next(main, BrowserActivity.class);
        WebView web = browser.getMWebView();
        // The stored configuration's urlWebsite is the page the Fale conosco option opens.
        String site = prefs().getConfiguration().urlWebsite;
        assertEquals("Fale conosco", text(browser, R.id.tv_title));
        assertEquals(site, shadowOf(web).getLastLoadedUrl());

        // A second page on the same site, made by swapping sobre for termos in the address.
        String link = site.replace("sobre", "termos");
        // shouldOverrideUrlLoading returns true and loads the link in the same WebView, so links
        // stay inside the app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // Two entries are pushed into the shadow's history, so the back action has a page to
        // return to.
        shadowOf(web).pushEntryToHistory(site);
        shadowOf(web).pushEntryToHistory(link);
        browser.findViewById(R.id.action_back).performClick();
        // The back action calls goBack once.
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        browser.findViewById(R.id.action_bookmark).performClick();
        // Bookmarking stores true under the current URL in the androidhive preferences file.
        assertTrue(browser.getSharedPreferences("androidhive", 0).getBoolean(web.getUrl(), false));

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, matching the name-not-resolved description passed
        // with it.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", link);
        // The error is handled by loading the bundled error.html asset, possibly after a post,
        // hence the wait.
        waitUntil("the error page", () -> "file:///android_asset/htmls/error.html".equals(shadowOf(web).getLastLoadedUrl()));

        // The phone has a camera app.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A camera activity that answers IMAGE_CAPTURE is registered, so the browser can find an
        // app for its photo intent.
        shadowOf(browser.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(browser.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // A one-element array lets the callback hand back the chosen URIs.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> input = uris -> chosen[0] = uris;
        // The params ask for one image file; the client returns true when it keeps the callback
        // and starts a chooser.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        // The chooser wraps a gallery GET_CONTENT intent as EXTRA_INTENT and offers the photo
        // intent as its first initial intent.
        Intent chooser = shadowOf(browser).getNextStartedActivity();
        Intent gallery = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Intent photoIntent = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("the camera gets a uri it may open", "content",
                ((Uri) photoIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the photo URI as data makes the browser pass that URI to the
        // file input's callback.
        shadowOf(browser).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, chosen[0][0]);
    }

    // ---- the host's part of moving through the app

    private static OptionFragment openOptions(MainActivity main) {
        // Tapping nav_park puts the options fragment in tripFragment; the wait ends when it is
        // resumed and its list is in the view tree.
        main.findViewById(R.id.nav_park).performClick();
        waitUntil("the options", () -> main.tripFragment.isResumed() && main.findViewById(ResourceIds.rv_list) != null);
        return (OptionFragment) main.tripFragment;
    }

    private static void clickOption(OptionFragment options, String title) {
        RecyclerView list = options.requireView().findViewById(ResourceIds.rv_list);
        // Titles are read from the laid-out children, so the option looked for must be among the
        // rows on screen.
        waitUntil("the options listed", () -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(ResourceIds.tv_title)).getText().toString())) {
                row.findViewById(ResourceIds.cl_option).performClick();
                return;
            }
        }
        // When no row matches, the shown titles are joined with semicolons into the error, to tell
        // which options were there.
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.append(((TextView) list.getChildAt(i).findViewById(ResourceIds.tv_title)).getText()).append(';');
        }
        throw new AssertionError("no option " + title + " among " + shown);
    }

    /** The discount code as the options open it (its menu item is listed in another region). */
    private static ElderlyActivity openDiscountCode(MainActivity main) {
        OptionFragment options = openOptions(main);
        // Item 7 of the options' full list is the discount code; binding it to the options view
        // opens ElderlyActivity as tapping it would.
        options.bindView(options.requireView(), options.getAllItems().get(7));
        return next(main, ElderlyActivity.class);
    }

    /** The buy button of the map's pass card. */
    private static ConfirmBuyActivity openPassPurchase(MainActivity main) {
        // The pass card is one page of the home fragment's vehicle pager.
        ViewPager pager = main.homeFragment.requireView().findViewById(R.id.vp_vehicle);
        View[] buy = new View[1];
        waitUntil("the pass card", () -> pager.getAdapter() != null
                && (buy[0] = cardButton(pager, ResourceIds.tv_buy_ticket, BikeClickListener.class)) != null);
        buy[0].performClick();
        return next(main, ConfirmBuyActivity.class);
    }

    private static void pickRate(ConfirmBuyActivity buy, int index) {
        // cv_pass on the purchase screen opens the list of rates.
        buy.findViewById(R.id.cv_pass).performClick();
        IxmeVexActivity rates = next(buy, IxmeVexActivity.class);
        RecyclerView list = rates.findViewById(ResourceIds.buy_pass_recyclerview);
        // The wait needs more than index rows, so the row to tap exists.
        waitUntil("the rates listed", () -> list.getChildCount() > index);
        list.getChildAt(index).findViewById(ResourceIds.cv_pass).performClick();
        backTo(buy, rates);
    }

    private static void registerCardIfNone(TurnCardActivity pay) {
        // A card already stored is reused; only with none is one registered.
        if (!prefs().getCreditCards().isEmpty()) {
            return;
        }
        pay.findViewById(R.id.bt_new_card).performClick();
        RegisterCardActivity card = next(pay, RegisterCardActivity.class);
        ((EditText) card.findViewById(R.id.tiedit_name_card)).setText("MARIA DA SILVA");
        ((EditText) card.findViewById(R.id.tiedit_number_card)).setText("4111111111111111");
        ((EditText) card.findViewById(R.id.tiedit_expires)).setText("1230");
        ((EditText) card.findViewById(R.id.tiedit_security_code)).setText("123");
        // Registering finishes the card screen, and backTo returns its result to the payment
        // screen.
        card.findViewById(R.id.bt_register_card).performClick();
        waitUntil("the card registered", card::isFinishing);
        backTo(pay, card);
    }

    /** Once the activity has finished, its result goes back to the one that started it. */
    private static void backTo(Activity parent, Activity child) {
        // The result is final only once the child has finished, so back is called only after that.
        waitUntil(child.getClass().getSimpleName() + " closed", child::isFinishing);
        back(child, parent);
    }

    private static MaterialDialog waitForDialog(String content) {
        // The latest dialog must be a showing MaterialDialog with exactly this text, since an
        // earlier dialog may still be the latest one.
        waitUntil("a dialog saying " + content, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && content.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static AppPreferences prefs() {
        // The same file the app writes, opened anew on each call so each read sees the last save.
        return new AppPreferences(RuntimeEnvironment.getApplication(), "renvavex_pref");
    }

    /**
     * Reads the visible text of a TextView on the given screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
