/*
 * Drives the app's purchase and card screens end to end under Robolectric, from a logged-in main
 * screen through the buy, confirm, payment-method, card-registration, wallet and browser screens.
 * Each test clicks views, hands control to the next screen with next and AppTestSupport.back, and
 * waits on AppTestSupport.waitUntil for server replies. Results are checked both on screen and in
 * the stored preferences read by prefs, so balances and card counts are compared with what was
 * there before the action. Card numbers come from cardNumber, and the helpers row and card find a
 * card again by its last four digits.
 */
package payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import app.cards.list.WalletTabsFragment;
import app.model.CreditCard;
import app.prefs.AppPreferences;
import app.resources.ResourceIds;
import app.ui.dialog.RemoveCardDialog;
import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.PlataformaMobcApplication;
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity;
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity;
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity;
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity;
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;
import testing.AppTestSupport;

/**
 * Credits, cards and the payment method, from the app's start (Splash, login, the map) against the
 * backend stand-in; each test reads what it changes relative to what it found.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {
    private Context context;

    @Before
    public void setUp() {
        // The application context is taken first so prefs and the clipboard lookup use it; each
        // test then starts from AppTestSupport.newProcess().
        context = RuntimeEnvironment.getApplication();
        AppTestSupport.newProcess();
    }

    /** Credits bought with a credit card registered from the payment-method screen and chosen there. */
    @Test
    public void buysCreditsWithANewCreditCard() {
        MainActivity main = loggedIn();
        BuyCreditsActivity buy = openBuyCredits(main);
        RecyclerView grid = buy.findViewById(ResourceIds.recyclerid);
        // The grid offers five amounts, and the confirm button stays disabled until one is picked.
        assertEquals(5, grid.getAdapter().getItemCount());
        View confirmButton = buy.findViewById(ResourceIds.bt_confirm_buy);
        assertFalse(confirmButton.isEnabled());
        grid.getChildAt(0).performClick();
        // Picking the first amount and then clearing it must disable the button again, so clearing
        // really resets the selection.
        buy.findViewById(ResourceIds.iv_clearButton).performClick();
        assertFalse(confirmButton.isEnabled());
        // The third entry is the one worth 25,00, which is the sum the balance must grow by at the
        // end.
        grid.getChildAt(2).performClick();
        assertTrue(text(buy, ResourceIds.tv_display).endsWith("25,00"));
        confirmButton.performClick();

        ConfirmBuyCreditsActivity confirm = next(buy, ConfirmBuyCreditsActivity.class);
        assertEquals("R$ 25,00", text(confirm, R.id.tv_price));
        TurnCardActivity turn = choosePaymentMethod(confirm);
        String number = registerCard(turn, "4");
        // The payment-method screen shows the same balance string that is stored for the user.
        assertEquals(prefs().getUser().credit, text(turn, R.id.tv_credits));
        chooseCard(turn, number, 0);
        AppTestSupport.back(turn, confirm);
        // Choice 0 is credit, so the label shows the masked number with the last four digits, e.g.
        // "**** **** **** 0077 - Crédito".
        assertEquals("**** **** **** " + number.substring(12) + " - Crédito", text(confirm, R.id.tv_label_card_active));

        // The balance is read just before the purchase, so credits left by earlier steps do not
        // change the expected sum.
        double before = amount(prefs().getUser().credit);
        confirm.findViewById(R.id.bt_buy_assinature).performClick();
        AppTestSupport.waitUntil("the purchase", confirm::isFinishing);
        assertEquals(before + 25, amount(prefs().getUser().credit), 0.001);
        AppTestSupport.back(confirm, buy);
        assertTrue(buy.isFinishing());
    }

    /** A debit card goes through the bank's page in the app's browser, whose result returns. */
    @Test
    public void paysByDebitCardOnTheBanksPage() throws Exception {
        MainActivity main = loggedIn();
        BuyCreditsActivity buy = openBuyCredits(main);
        ((RecyclerView) buy.findViewById(ResourceIds.recyclerid)).getChildAt(0).performClick();
        buy.findViewById(ResourceIds.bt_confirm_buy).performClick();
        ConfirmBuyCreditsActivity confirm = next(buy, ConfirmBuyCreditsActivity.class);
        TurnCardActivity turn = choosePaymentMethod(confirm);
        String number = registerCard(turn, "55");
        // Choice 1 makes the card a debit card, which sends the purchase to the bank's page
        // instead of completing it directly.
        chooseCard(turn, number, 1);
        AppTestSupport.back(turn, confirm);
        assertTrue(text(confirm, R.id.tv_label_card_active).endsWith(" - Débito"));

        confirm.findViewById(R.id.bt_buy_assinature).performClick();
        BrowserActivity browser = next(confirm, BrowserActivity.class);
        String url = browser.getIntent().getStringExtra("url");
        // The message passed to assertTrue is the URL itself, so a failure shows where the browser
        // was sent.
        assertTrue(url, url.startsWith(AppTestSupport.backend().url() + "debit/"));
        // The user pays on the page, whose script then calls the app's bridge.
        HttpURLConnection pay = (HttpURLConnection) new URL(url).openConnection();
        // The test makes the page's payment request itself with a POST to the same URL and expects
        // HTTP 200.
        pay.setRequestMethod("POST");
        assertEquals(200, pay.getResponseCode());
        // The object the browser registered under the name "Android" is fetched from the WebView
        // shadow and called by reflection, doing what the page's script would do.
        Object bridge = shadowOf((WebView) browser.findViewById(R.id.webView)).getJavascriptInterface("Android");
        bridge.getClass().getMethod("showToast", String.class).invoke(bridge, "Pagamento aprovado");
        AppTestSupport.waitUntil("the page's message", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        AppTestSupport.idle(100);
        assertTrue(browser.isFinishing());

        AppTestSupport.back(browser, confirm);
        assertTrue(confirm.isFinishing());
        // The confirm screen closes with RESULT_OK once the browser returns, and the buy screen
        // then closes in turn.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        AppTestSupport.back(confirm, buy);
        assertTrue(buy.isFinishing());
    }

    /** The boleto screen as the purchase screen opens it; BilletActivity is registered. */
    @Test
    public void boletoScreenCopiesTheBarcode() {
        MainActivity main = loggedIn();
        // The screen is started directly with a plain intent, as the purchase screen opens it.
        BarcodeActivity barcode = AppTestSupport.start(BarcodeActivity.class, new Intent(main, BarcodeActivity.class));
        assertEquals("Boleto", text(barcode, ResourceIds.tv_title));
        ((TextView) barcode.findViewById(ResourceIds.tv_code_barcode)).setText("23790.12345 60000.000003 00000.000000 1 00000000002500");
        barcode.findViewById(ResourceIds.btn_code_barcode).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("23790.12345 60000.000003 00000.000000 1 00000000002500", clipboard.getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        // resolveActivity returns non-null only if the activity is declared for the package, which
        // is what this checks.
        assertNotNull(context.getPackageManager().resolveActivity(
                new Intent(context, br.com.renvavex.plataformamobc.ui.activities.billet.BilletActivity.class), 0));
    }

    /** Jobs 4 and 5: the wallet (Home menu), a card registered there, chosen, then removed. */
    @Test
    public void walletRegistersChoosesAndRemovesACard() {
        MainActivity main = loggedIn();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(ResourceIds.navigation))
                .setSelectedItemId(R.id.nav_renvavex);
        AppTestSupport.idle(500);
        RecyclerView menu = main.findViewById(R.id.rv_list);
        menu.getChildAt(1).findViewById(ResourceIds.cl_option).performClick();
        AppTestSupport.waitUntil("the wallet", () -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof WalletTabsFragment);
        AppTestSupport.idle(500);
        RecyclerView list = main.findViewById(ResourceIds.cards_list_recyclerview);
        // The card count before registering is kept so the later checks are relative to it.
        int cards = list.getAdapter().getItemCount();

        main.findViewById(ResourceIds.bt_new_card).performClick();
        RegisterCardActivity register = next(main, RegisterCardActivity.class);
        // The registration screen lists five card kinds.
        assertEquals(5, ((RecyclerView) register.findViewById(R.id.rv_cards)).getAdapter().getItemCount());
        String number = fillCard(register, "4", "1230", "12/30");
        ((android.widget.CompoundButton) register.findViewById(R.id.cb_corporative_card)).setChecked(true);
        submitCard(register);
        AppTestSupport.back(register, main);
        AppTestSupport.idle(200);
        assertEquals(cards + 1, list.getAdapter().getItemCount());
        View row = row(list, number);
        assertEquals(View.VISIBLE, row.findViewById(ResourceIds.tv_corporative).getVisibility());

        row.findViewById(ResourceIds.cv_pass).performClick();
        // The same dialog class serves choosing and removing; only the fragment tag tells them
        // apart.
        confirmDialog(main, "select_card");
        // The only card is the default already: the server's answer is awaited by the spinner.
        View spinner = ((View) list.getParent().getParent()).findViewById(ResourceIds.progressBar);
        // Both conditions are needed: the spinner hiding alone could come before the stored card
        // is marked as default.
        AppTestSupport.waitUntil("the card chosen", () -> spinner.getVisibility() == View.GONE && card(number).defaultCard);
        AppTestSupport.idle(200);
        assertEquals(View.VISIBLE, row(list, number).findViewById(ResourceIds.iv_visa).getVisibility());

        // The row is looked up again because the list may have rebound its views after the choice.
        row(list, number).findViewById(ResourceIds.iv_remove_card).performClick();
        confirmDialog(main, "remove_card");
        // Removal is confirmed through the stored cards, then the list count must be back to the
        // one read at the start.
        AppTestSupport.waitUntil("the card removed", () -> card(number) == null);
        AppTestSupport.idle(200);
        assertEquals(cards, list.getAdapter().getItemCount());
    }

    /**
     * The other payment choices come back under the keys the purchase screens read (the
     * balance and the bonus as a PaymentKind under EXTRA_PAYMENT, the boleto under "billet").
     */
    @Test
    public void paymentMethodScreenReturnsTheOtherChoices() {
        MainActivity main = loggedIn();
        // Started without EXTRA_TURN, the screen offers the balance option and hides the bonus
        // option.
        TurnCardActivity turn = AppTestSupport.start(TurnCardActivity.class, new Intent(main, TurnCardActivity.class));
        assertEquals(View.VISIBLE, turn.findViewById(R.id.cl_credito).getVisibility());
        assertEquals(View.GONE, turn.findViewById(R.id.cl_bonus_idoso).getVisibility());
        turn.findViewById(R.id.cl_credito).performClick();
        assertEquals(c.a.a.a.f.model.PaymentKind.CREDIT, shadowOf(turn).getResultIntent().getSerializableExtra("EXTRA_PAYMENT"));

        // With EXTRA_TURN set to 1, the balance option is hidden and the boleto choice is returned
        // under the "billet" key instead.
        Intent fromPurchase = new Intent(main, TurnCardActivity.class).putExtra("EXTRA_TURN", 1);
        turn = AppTestSupport.start(TurnCardActivity.class, fromPurchase);
        assertEquals(View.GONE, turn.findViewById(R.id.cl_credito).getVisibility());
        turn.findViewById(R.id.cl_billet).performClick();
        assertEquals(c.a.a.a.f.model.PaymentMethod.BOLETO, shadowOf(turn).getResultIntent().getSerializableExtra("billet"));
    }

    /** A reply that asks for a new session: the session is renewed and the purchase sent again. */
    @Test
    public void lostSessionIsRenewedAndThePurchaseSentAgain() {
        MainActivity main = loggedIn();
        BuyCreditsActivity buy = openBuyCredits(main);
        ((RecyclerView) buy.findViewById(ResourceIds.recyclerid)).getChildAt(0).performClick();
        buy.findViewById(ResourceIds.bt_confirm_buy).performClick();
        ConfirmBuyCreditsActivity confirm = next(buy, ConfirmBuyCreditsActivity.class);
        TurnCardActivity turn = choosePaymentMethod(confirm);
        String number = registerCard(turn, "4");
        chooseCard(turn, number, 0);
        AppTestSupport.back(turn, confirm);

        // The current session map is copied, its "sessioId" value replaced, and the copy set back,
        // so only that entry differs.
        HashMap<String, String> lost = new HashMap<>(PlataformaMobcApplication.Companion.getSessionData());
        lost.put("sessioId", "expired");
        PlataformaMobcApplication.Companion.setSessionData(lost);
        double before = amount(prefs().getUser().credit);
        confirm.findViewById(R.id.bt_buy_assinature).performClick();
        AppTestSupport.waitUntil("the purchase", confirm::isFinishing);
        // The purchase must end with a session value other than the one set here and with the
        // first amount, 10, added once.
        assertFalse("expired".equals(PlataformaMobcApplication.Companion.getSessionData().get("sessioId")));
        assertEquals(before + 10, amount(prefs().getUser().credit), 0.001);
    }

    /** A card the server refuses: its message is shown, the form stays and can be sent again. */
    @Test
    public void refusedCardShowsTheServersMessage() {
        MainActivity main = loggedIn();
        TurnCardActivity turn = AppTestSupport.start(TurnCardActivity.class, new Intent(main, TurnCardActivity.class));
        turn.findViewById(R.id.bt_new_card).performClick();
        RegisterCardActivity register = next(turn, RegisterCardActivity.class);
        // Expiry "0120" is shown as "01/20"; the server refuses it and its message text is
        // compared word for word.
        fillCard(register, "4", "0120", "01/20");
        register.findViewById(R.id.bt_register_card).performClick();
        AppTestSupport.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Este cartão está vencido.", dialog.getContentView().getText().toString());
        assertFalse(register.isFinishing());
        // The screen stays open with its button enabled, so the user can correct the form and send
        // it again.
        assertTrue(register.findViewById(R.id.bt_register_card).isEnabled());
    }

    // ---------------------------------------------------------------- steps

    private MainActivity loggedIn() {
        // The idle lets the map screen finish loading before any of its views are clicked.
        MainActivity main = AppTestSupport.loggedIn();
        AppTestSupport.idle(500);
        return main;
    }

    /** The user taps the credit shown on the map. */
    private BuyCreditsActivity openBuyCredits(MainActivity main) {
        // The button sits in the home fragment's view, which must already be created by the time
        // this runs.
        main.homeFragment.requireView().findViewById(R.id.btn_price).performClick();
        return next(main, BuyCreditsActivity.class);
    }

    private TurnCardActivity choosePaymentMethod(ConfirmBuyCreditsActivity confirm) {
        // Tapping the card area of the confirm screen opens the payment-method screen.
        confirm.findViewById(R.id.cv_card).performClick();
        return next(confirm, TurnCardActivity.class);
    }

    /** Registers a new card from the payment-method screen; returns its number. */
    private String registerCard(TurnCardActivity turn, String brandPrefix) {
        turn.findViewById(R.id.bt_new_card).performClick();
        RegisterCardActivity register = next(turn, RegisterCardActivity.class);
        // The card expires "12/30", so the server accepts it; refusedCardShowsTheServersMessage
        // uses a past date instead.
        String number = fillCard(register, brandPrefix, "1230", "12/30");
        submitCard(register);
        // After returning, the payment-method list should include the new card, which chooseCard
        // then looks up.
        AppTestSupport.back(register, turn);
        return number;
    }

    private String fillCard(RegisterCardActivity register, String brandPrefix, String expiry, String shown) {
        String number = cardNumber(brandPrefix);
        ((EditText) register.findViewById(R.id.tiedit_name_card)).setText("MARIA DA SILVA");
        ((EditText) register.findViewById(R.id.tiedit_number_card)).setText(number);
        ((EditText) register.findViewById(R.id.tiedit_expires)).setText(expiry);
        ((EditText) register.findViewById(R.id.tiedit_security_code)).setText("123");
        // The number field groups the digits in fours, e.g. "4000000000000077" shows as "4000 0000
        // 0000 0077"; expiry "1230" shows as "12/30".
        assertEquals(number.substring(0, 4) + " " + number.substring(4, 8) + " " + number.substring(8, 12) + " "
                + number.substring(12), text(register, R.id.tiedit_number_card));
        assertEquals(shown, text(register, R.id.tiedit_expires));
        return number;
    }

    private void submitCard(RegisterCardActivity register) {
        register.findViewById(R.id.bt_register_card).performClick();
        // Registration counts as done only once the screen finishes with RESULT_OK.
        AppTestSupport.waitUntil("the card registered", register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    /** Taps the card's row and picks credit (0) or debit (1). */
    private void chooseCard(TurnCardActivity turn, String number, int type) {
        // The idle lets the list bind the card's row before it is searched.
        AppTestSupport.idle(100);
        row(turn.findViewById(R.id.turn_card_recyclerview), number).findViewById(ResourceIds.cv_pass).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's list offers credit at index 0 and debit at index 1, matching type.
        shadowOf(dialog.getListView()).performItemClick(type);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(100);
        // Confirming the choice closes the payment-method screen so control returns to the caller.
        assertTrue(turn.isFinishing());
    }

    private void confirmDialog(MainActivity main, String tag) {
        // The idle lets the dialog fragment attach before it is looked up by tag.
        AppTestSupport.idle(100);
        RemoveCardDialog dialog = (RemoveCardDialog) main.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.getView().findViewById(ResourceIds.btn_yes).performClick();
    }

    /** AppTestSupport.next, passing over the map's request for the location permission (not a screen). */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        AppTestSupport.waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            // An intent with no component cannot be matched to a screen class; it is consumed so
            // the next poll peeks at the following one, and false keeps the wait going.
            if (started != null && started.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return started != null;
        });
        // Once a started screen with a component is queued, AppTestSupport.next takes it and
        // checks its class.
        return AppTestSupport.next(from, expected);
    }

    private static View row(RecyclerView list, String number) {
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Rows are matched on the last four digits, substring(12) of the 16-digit number,
            // because the row shows only those in full.
            if (((TextView) child.findViewById(ResourceIds.tv_number_card)).getText().toString().endsWith(number.substring(12))) {
                return child;
            }
        }
        // Failing loudly here stops the test at the missing card rather than at a null view later.
        throw new AssertionError("no row for card " + number);
    }

    private CreditCard card(String number) {
        // Returns null when no stored card ends with the same four digits, which the removal wait
        // uses as its signal.
        for (CreditCard card : prefs().getCreditCards()) {
            if (card.number.endsWith(number.substring(12))) {
                return card;
            }
        }
        return null;
    }

    private AppPreferences prefs() {
        // Built anew on each call over the same preference name, so each read goes back to the
        // stored values.
        return new AppPreferences(context, "renvavex_pref");
    }

    private static String text(Activity activity, int id) {
        // EditText is a TextView, so this also reads input fields such as the card number.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** "R$ 30,00" as 30.0. */
    private static double amount(String money) {
        // Everything but digits and the comma is dropped and the comma becomes a point, e.g. "R$
        // 1.234,50" becomes "1234,50" and then 1234.5.
        return Double.parseDouble(money.replaceAll("[^0-9,]", "").replace(',', '.'));
    }

    /** A 16-digit number with the brand's prefix and a valid check digit, new on each call. */
    private static String cardNumber(String prefix) {
        // Microseconds from the clock, reduced to 14 digits, are trimmed so that prefix plus
        // digits is 15 long: "4" keeps all 14 and "55" keeps 13, so the body varies with the
        // clock.
        String body = prefix + String.format("%014d", (System.nanoTime() / 1000) % 100000000000000L).substring(prefix.length() - 1);
        int sum = 0;
        // The Luhn sum is taken from the right; the rightmost body digit is doubled because the
        // check digit appended after it takes the undoubled place, and doubles above 9 lose 9.
        for (int i = 0; i < body.length(); i++) {
            int d = body.charAt(body.length() - 1 - i) - '0';
            sum += i % 2 == 0 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        // Example: body "400000000000007" gives 7 doubled to 14, minus 9 gives 5, plus 4 doubled
        // to 8, so the sum is 13; the check digit is (10 - 3) % 10 = 7, giving "4000000000000077".
        return body + (10 - sum % 10) % 10;
    }
}
