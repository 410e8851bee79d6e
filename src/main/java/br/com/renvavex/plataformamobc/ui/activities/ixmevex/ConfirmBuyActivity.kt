/*
 * Lets the user confirm buying a bike rate, choose how to pay, and send the purchase. onCreate
 * wires three presenters (session, debit and subscription) and fills the screen from the rate
 * passed in the intent. Choosing a rate or a payment method happens in other screens, and their
 * results come back through onActivityResult. The buy button takes one of two paths. A debit card
 * goes through debitPresenter and then an in-app browser page; any other method goes through the
 * subscription presenter, which reports back through showSubscription, showError or showMessage.
 * The payment choice lives in companion-object fields, so it carries over to later instances until
 * resetState clears it.
 */
package br.com.renvavex.plataformamobc.ui.activities.ixmevex

import support.extensions.enable
import support.extensions.isConnectedToNetwork

import android.annotation.SuppressLint
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import app.ui.base2.BaseActivity
import app.ui.dialog.DialogMarker
import app.model.BikeRate
import app.model.CreditCard
import app.model.ErrorResponse
import app.model.Info
import app.model.User
import app.cache.model.BuySubscriptionResponse
import app.cache.model.DebitUrlResponse
import api.account.DeditoApi
import api.account.SubscriptionApi.SubscriptionRequest
import app.prefs.AppPreferences
import app.payment.login.DebitContract
import app.payment.login.DebitPresenter
import app.payment.login.DebitView
import app.ixmevex.subscription.BuySubscriptionPresenter
import app.ixmevex.subscription.BuySubscriptionPresenterImpl
import app.ixmevex.subscription.BuySubscriptionView
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.bike.ui.AppConstants.INSTANCE as AppConstants
import app.bike.ui.DialogBuilder
import c.a.a.a.f.model.PaymentKind
import c.a.a.a.f.model.PaymentMethod
import c.a.a.a.f.model.ScreenId

import com.google.android.gms.maps.model.LatLng
import com.afollestad.materialdialogs.MaterialDialog
import com.squareup.picasso.Picasso

import javax.inject.Inject

class ConfirmBuyActivity : BaseActivity(), DebitView, BuySubscriptionView, SessionView, DialogMarker {

    /**
     * Assigned by hand in onCreate from a component built there, so it is ready before anything
     * reads it.
     */
    @Inject
    lateinit var appPreferenceHelper: AppPreferences

    /**
     * Starts as an empty card that is handed to TurnCardActivity, and is replaced by the card that
     * screen returns.
     */
    internal var creditCard: CreditCard? = CreditCard()
    private var subscriptionRequest: SubscriptionRequest? = null
    private var bikeRate: BikeRate? = null
    /**
     * Holds the dialog builder from the most recent showError call.
     */
    internal var loadingDialog: MaterialDialog.Builder? = null
    private var userProfile: User? = null
    /**
     * Screen-language entries from preferences, searched by name to find configurable labels.
     */
    private var configItems: ArrayList<Info>? = null
    private var buyButtonItem: Info? = null
    /**
     * Holds the most recent debit request; it is rebuilt on each debit purchase.
     */
    var paymentRequest: DeditoApi.DeditoRequest? = null
    /**
     * Set only when the intent carries a location; when it is null, the debit request sends "0.0"
     * for both coordinates.
     */
    private var userLocation: LatLng? = null
    @Inject
    lateinit var presenterSession: SessionContract
    @Inject
    lateinit var debitPresenter: DebitContract
    /**
     * Sent as text in the debit request's "value" entry.
     */
    private var price: Int? = 0

    @Inject
    lateinit var presenter: BuySubscriptionPresenter

    /**
     * Each of these properties calls findViewById on every access, so none may be read before
     * setContentView in onCreate.
     */
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val bt_buy_assinature: Button get() = findViewById(R.id.bt_buy_assinature)
    private val cl_option_pay: View get() = findViewById(R.id.cl_option_pay)
    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val tv_title_ticket: TextView get() = findViewById(R.id.tv_title_ticket)
    private val tv_title_date_expires: TextView get() = findViewById(R.id.tv_title_date_expires)
    private val tv_cad: TextView get() = findViewById(R.id.tv_cad)
    private val progressBar: View get() = findViewById(R.id.progressBar)
    private val tv_label_card_pay: TextView get() = findViewById(R.id.tv_label_card_pay)
    private val tv_label_pay: TextView get() = findViewById(R.id.tv_label_pay)
    private val iv_option_pay: ImageView get() = findViewById(R.id.iv_option_pay)

    /**
     * These fields belong to the class rather than to an instance, so a payment choice outlives
     * the activity that made it. The back button and showResponse clear them through resetState.
     */
    companion object {
        private var paymentMethod: String = ""
        private var cardLabel: String = ""
        private var cardDescription: String = ""
        // Maps a PaymentMethod value to its display word; showPaymentMethod reads it to build the
        // card label. onCreate fills it again after each reset.
        private var paymentLabels: MutableMap<String, String> = mutableMapOf()
        private var selectedPaymentMethod: PaymentKind =
            PaymentKind.DEFAULT
        private var selectedCardType: PaymentMethod =
            PaymentMethod.CREDIT
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Builds a fresh component for this activity and pulls each dependency from it, instead of
        // relying on field injection.
        val appComponent = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(this))
            .build()
        appPreferenceHelper = appComponent.providePreferences()
        presenterSession = appComponent.settingsModule.provideSettingsStore()
        debitPresenter = appComponent.provideSync()
        // Stores a BuySubscriptionPresenterImpl, which later lets buySubscription cast presenter
        // back to that type.
        setPresenter(BuySubscriptionPresenterImpl(appComponent.locationModule.provideLocationCache()))

        // Must run before any of the view properties above are read.
        setContentView(R.layout.activity_confirm_buy)
        userProfile = appPreferenceHelper.getUser()
        configItems = appPreferenceHelper.getScreenLanguages()

        // If a BIKE_CONFIRM_SALE entry is configured, its title replaces both the screen title and
        // the button label.
        buyButtonItem = appPreferenceHelper.getScreenLanguages()?.firstOrNull { it.name == ScreenId.BIKE_CONFIRM_SALE.name }
        buyButtonItem?.let {
            tv_title.text = it.title
            bt_buy_assinature.text = it.title
        }

        // Each presenter is bound and attached to this activity before any click handler can reach
        // it.
        presenterSession.bind(this)
        presenterSession.attach(this)
        presenter.bind(this)
        presenter.attach(this)
        debitPresenter.bind(this)
        debitPresenter.attach(this)

        if (intent.hasExtra(AppConstants.locationKey)) {
            userLocation = intent.getParcelableExtra(AppConstants.locationKey)

        }
        // Bike rate passed in the intent extras
        bikeRate = intent.getParcelableExtra("bikeRate") as BikeRate?
        if (bikeRate == null) {
            // A placeholder rate whose description is "default", so showBikeRate shows the generic
            // resource strings in place of rate text.
            bikeRate = BikeRate("", "default", 0, "default", null, null, null, null, null, null, null, null, 0xFF4)
        }
        showBikeRate(bikeRate)
        val constraintLayout = findViewById<ConstraintLayout>(R.id.inc_item_buy)
        val cardPassCell = constraintLayout.findViewById<CardView>(R.id.cv_pass)
        cardPassCell.setOnClickListener {
            // Opens the rate list; a rate chosen there comes back under statusIdle.
            startActivityForResultIfAvailable(IxmeVexActivity::class.java, AppConstants.statusIdle)
        }
        cl_option_pay.setOnClickListener {
            val b = Bundle().apply {
                putParcelable(AppConstants.creditCardKey, creditCard)
            }
            // Opens the payment picker with the current card; the choice comes back under
            // defaultStatus.
            startActivityForResultWithBundle(TurnCardActivity::class.java, AppConstants.defaultStatus, b)
        }

        iv_back.setOnClickListener {
            resetState()
            // Finishes this activity and the ones below it in the same task that share its
            // affinity, after the stored choice has been cleared.
            ActivityCompat.finishAffinity(this)
        }
        paymentLabels[PaymentMethod.CREDIT.value] = getString(R.string.credit)
        paymentLabels[PaymentMethod.DEBIT.value] = getString(R.string.debit)
        // Shows the stored choice, which may come from an earlier instance, or the default prompt
        // if nothing was chosen.
        showPaymentMethod(selectedPaymentMethod)

        // The button is enabled only once a payment method has been chosen.
        val enabled = paymentMethod != "" && bikeRate != null
        bt_buy_assinature.enable(enabled)
        bt_buy_assinature.setOnClickListener {
            if (paymentMethod.isEmpty()) {
                // With no method chosen, the payment row flashes white, then primary colour, then
                // white over 1500 ms to point the user at it.
                val colorFrom = Color.WHITE
                ObjectAnimator.ofInt(cl_option_pay, "backgroundColor", colorFrom, ContextCompat.getColor(
                    this.asContext(),
                    R.color.colorPrimary
                ), colorFrom).apply {
                    duration = 1500
                    setEvaluator(ArgbEvaluator())
                    repeatMode = ValueAnimator.REVERSE
                }.start()
            } else {
                // Blocks touches on the whole window while the request runs; showError,
                // showResponse and showMessage remove this flag.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )

                // Only a card whose chosen type is DEBIT goes through the debit flow; credits and
                // credit cards go through buySubscription.
                if (paymentMethod == PaymentKind.CARD.code && selectedCardType == PaymentMethod.DEBIT) {
                    bt_buy_assinature.enable(false)
                    // When the stored user token is empty, the access token is sent instead;
                    // buySubscription uses the same fallback.
                    paymentRequest = DeditoApi.DeditoRequest(
                        mapOf(
                            "value" to "$price",
                            "globalid" to (appPreferenceHelper.getUser()?.globalId ?: ""),
                            "userToken" to (if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()),
                            "cardToken" to "${creditCard?.cardToken}",
                            "imei" to appPreferenceHelper.getImei(),
                            "rateToken" to (bikeRate?.let { it.rateToken!! } ?: ""),
                            "userLatitude" to (userLocation?.latitude?.toString() ?: "0.0"),
                            "userLongitude" to (userLocation?.longitude?.toString() ?: "0.0"),
                            "formPayment" to paymentMethod
                        )
                    )
                    // Hides the soft keyboard, if a view holds focus, before the request starts.
                    this@ConfirmBuyActivity.currentFocus?.let { view ->
                        val imm = this@ConfirmBuyActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                    if (this@ConfirmBuyActivity.isConnectedToNetwork()) {
                        (debitPresenter as DebitPresenter).doDebit(paymentRequest!!)
                    } else {
                        // When there is no network, no request is sent; showError re-enables the
                        // button and removes the touch block.
                        val message = ErrorResponse().apply {
                            this.message.userTitle = getString(R.string.alert)
                            this.message.userMessage = getString(R.string.message_internet_connection)
                        }
                        showError(message)
                    }
                } else {
                    // An empty password is passed here.
                    buySubscription("")
                }
            }
        }
    }

    /**
     * Handles results from three screens by request code. Whatever comes back, the button's
     * enabled state is recalculated at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val requestCodePassword = 4
        when (requestCode) {
            requestCodePassword -> if (data != null) data.getStringExtra("password")
        }
        when (requestCode) {
            AppConstants.defaultStatus -> if (data != null) {
                if (data.hasExtra(AppConstants.extraPaymentKey)) {
                    // For example, if the picker returns CARD with a DEBIT card type, currentCode
                    // becomes 1 and paymentMethod becomes CARD.code, so the next click takes the
                    // debit path.
                    val paymentMethodIntent = data.getSerializableExtra(AppConstants.extraPaymentKey) as PaymentKind
                    selectedPaymentMethod = paymentMethodIntent
                    when(selectedPaymentMethod) {
                        PaymentKind.CARD -> {
                            AppConstants.currentCode = 1
                            paymentMethod = PaymentKind.CARD.code
                            creditCard = data.getParcelableExtra(AppConstants.creditCardKey) as CreditCard
                            val typeCard = data.getSerializableExtra(AppConstants.cardTypeKey) as PaymentMethod
                            selectedCardType = typeCard
                            showPaymentMethod(PaymentKind.CARD)
                        }
                        else -> {
                            // Any method other than CARD is stored as credits, and currentCode 0
                            // keeps the card token out of subscription requests.
                            AppConstants.currentCode = 0
                            paymentMethod = PaymentKind.CREDIT.code
                            showPaymentMethod(PaymentKind.CREDIT)
                        }
                    }
                }
            }
            // The payment page closes with RESULT_OK once the debit is done.
            AppConstants.maxRetryCount -> if (Activity.RESULT_OK == resultCode) {
                finish()
            }
            // Another rate chosen on IxmeVexActivity replaces the current one and refreshes its
            // labels.
            AppConstants.statusIdle -> if (data != null && data.hasExtra(AppConstants.bikeRateKey)) {
                bikeRate = data.getParcelableExtra(AppConstants.bikeRateKey) as BikeRate
                showBikeRate(bikeRate)
            }
        }
        val buttonEnabled = paymentMethod != "" && bikeRate != null
        bt_buy_assinature.enable(buttonEnabled)
    }

    /**
     * Builds a SubscriptionRequest from the rate id, the user and device data, and the password.
     * It then sends the request through the subscription presenter when the device is online, or
     * shows a connection error otherwise.
     */
    fun buySubscription(password: String) {
        bt_buy_assinature.enable(false)
        val passwordSubscription = password
        val globali = appPreferenceHelper.getUser()?.globalId ?: ""
        val tokenSubscription = "${bikeRate?.id}"
        var creditcard = ""
        // The card token is sent only when a card was chosen (currentCode 1); otherwise cardToken
        // is an empty string.
        if (creditCard != null) {
            if (AppConstants.currentCode == 1)
                creditcard = "${creditCard?.cardToken}"
        }
        val imeiSubscription = appPreferenceHelper.getImei()
        val user = if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken()
        subscriptionRequest = SubscriptionRequest(mapOf(
            "typeCode" to tokenSubscription, "cardToken" to creditcard, "userPassword" to passwordSubscription,
            "imei" to imeiSubscription, "userToken" to user, "globalid" to globali
        ))

        var imm: InputMethodManager
        this.currentFocus?.let { v ->
            imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        if (this.isConnectedToNetwork()) {
            (presenter as BuySubscriptionPresenterImpl).buySubscription(subscriptionRequest!!)
        } else {
            val message = ErrorResponse().apply {
                this.message.userTitle = getString(R.string.alert)
                this.message.userMessage = getString(R.string.message_internet_connection)
            }
            showError(message)
        }
    }

    /**
     * Puts the class-level payment state back to its defaults, so the next instance opens with no
     * method chosen.
     */
    private fun resetState() {
        paymentMethod = ""
        creditCard = CreditCard()
        selectedPaymentMethod =
            PaymentKind.DEFAULT
        selectedCardType = PaymentMethod.CREDIT
        cardLabel = ""
        cardDescription = ""
        paymentLabels = mutableMapOf()
    }


    /**
     * A rate whose description is "default" shows the generic title and subtitle from resources;
     * any other rate shows its own title and description. Every rate shows its price.
     */
    private fun showBikeRate(bikeRate: BikeRate?) {
        bikeRate?.let {
            tv_title_ticket.text =
                if (it.description == "default") getString(R.string.buy_signature_title) else it.title
            tv_title_date_expires.text =
                if (it.description == "default") getString(R.string.buy_signature) else it.description
            tv_cad.text = it.price
        }
    }


    /*
    Presenter Callbacks
     */

    override fun setLoading(isLoading: Boolean) {
        // Clearing the button text while loading leaves room for the progress bar shown on top of
        // it.
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            bt_buy_assinature.text = ""
        } else {
            // The progress bar is hidden only while the window has focus.
            if (hasWindowFocus()) {
                progressBar.visibility = View.GONE
            }
            bt_buy_assinature.text =
                if (buyButtonItem != null) buyButtonItem?.title else getString(R.string.buy_assinature)
        }
    }

    override fun showError(error: ErrorResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Shows the error's title and message with an alert icon, but only while the window has
        // focus. It then re-enables the button and restores its label.
        loadingDialog =
            DialogBuilder(this).buildSimpleDialog(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_alert_message
                ), error.message.userTitle, error.message.userMessage
            )
        if (hasWindowFocus()) {
            loadingDialog?.show()
        }
        bt_buy_assinature.enable(true)
        bt_buy_assinature.text = if (buyButtonItem != null) buyButtonItem?.title else getString(R.string.buy_assinature)

    }

    override fun showSubscription(buySubscriptionResponse: BuySubscriptionResponse) {
        // Saves the returned tickets and user to preferences when present, then closes the screen.
        buySubscriptionResponse.buySubscription?.let {
            it.tickets?.let { it1 -> appPreferenceHelper.saveTickets(it1) }
            it.user?.let { it1 -> appPreferenceHelper.saveUser(it1) }

        }
        finish()
    }

    override fun onConnectivityRestored() {
    }

    /**
     * A renewed session retries the purchase with an empty password, which takes the subscription
     * path even when a debit card was chosen.
     */
    override fun onSessionResult(isRenewed: Boolean) {
        if (isRenewed) buySubscription("")
    }

    /**
     * Clears the stored choice before leaving, then opens the debit page. That page comes back
     * under maxRetryCount, and RESULT_OK finishes this screen.
     */
    override fun showResponse(response: DebitUrlResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        bt_buy_assinature.enable(true)

        resetState()

        val data = Bundle().apply {
            putString("url", response.debitUrl!!.url)
        }
        startActivityForResultWithBundle(
            BrowserActivity::class.java,
            AppConstants.maxRetryCount, data
        )
    }

    /**
     * Removes the touch block and stops loading, then asks for a new session with the device IMEI.
     * The result comes back in onSessionResult.
     */
    override fun showMessage(message: String) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        setLoading(false)
        val imeiSession = appPreferenceHelper.getImei()
        (presenterSession as SessionPresenter).requestSession(imeiSession)
    }

    /**
     * Records the method as the current choice and updates the payment row to match it.
     */
    private fun showPaymentMethod(payment: PaymentKind) {
        selectedPaymentMethod = payment

        when(payment) {
            PaymentKind.DEFAULT -> {
                // Uses the configured PAYMENT_OPTION texts when present, otherwise resource
                // strings; it returns before any card or credit styling is applied.
                val creditPayment = configItems?.firstOrNull { it.name == ScreenId.PAYMENT_OPTION.label }
                tv_label_card_pay.text =
                        creditPayment?.title ?: getString(R.string.payment_option)
                tv_label_pay.text =
                    creditPayment?.description ?: getString(R.string.choose_payment_option)
                return
            }
            PaymentKind.CARD -> {
                // For example, card number "1234" with type DEBIT becomes "1234 - " followed by
                // the debit string from paymentLabels.
                cardLabel = " - ${paymentLabels[selectedCardType.value]}"
                cardDescription = "${creditCard?.number}$cardLabel"
                tv_label_card_pay.text = ""
                tv_label_pay.textSize = 18F
                tv_label_pay.setTextColor(
                    ContextCompat.getColor(
                        this.asContext(),
                        R.color.black
                    )
                )
                tv_label_pay.text = cardDescription

                val imageUrl = creditCard?.image
                // Loads the card image with Picasso when a URL is present; otherwise the icon is
                // hidden.
                if (imageUrl!!.isNotEmpty()) {
                    Picasso.get().load(imageUrl).into(iv_option_pay, null)
                    iv_option_pay.visibility = View.VISIBLE
                } else {
                    iv_option_pay.visibility = View.GONE
                }
            }
            else -> {
                // Any other method is shown as paying with credits, with the coin icon and the
                // user's credit balance.
                iv_option_pay.setImageDrawable(
                    ContextCompat.getDrawable(
                        this.asContext(),
                        R.drawable.ic_coin_stack
                    )
                )
                tv_label_card_pay.text = getString(R.string.use_my_credits)
                val uCredt = userProfile?.credit
                tv_label_pay.text = uCredt
                tv_label_pay.textSize = 16F
                tv_label_pay.setTextColor(
                    ContextCompat.getColor(
                        tv_label_pay.context,
                        R.color.colorGreyMedium
                    )
                )
                iv_option_pay.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the subscription presenter's work each time the activity pauses.
        presenter.clear()
    }

    @Inject
    fun setPresenter(presenter: BuySubscriptionPresenterImpl) {
        this.presenter = presenter
    }

}
