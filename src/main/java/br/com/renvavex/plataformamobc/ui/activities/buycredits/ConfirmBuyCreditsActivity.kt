/*
 * Confirms a credit purchase: it reads the amount, ticket and price tag from the launching intent,
 * lets the user choose a payment method on another screen, and then sends the purchase by the
 * chosen route. Credit goes straight to the buy-credit presenter's interactor. Debit goes through
 * the debit presenter, whose reply URL opens in a browser screen, and boleto opens a barcode
 * screen. Replies come back through the view callbacks (showResponse, showError, setLoading),
 * which unlock the window and the buy button. paymentMethod and selectedOption are set from the
 * picker's result; they enable the button and pick the route, and injection must run before any
 * preference or presenter field is read.
 */
package br.com.renvavex.plataformamobc.ui.activities.buycredits

import support.extensions.isConnectedToNetwork

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.billet.BarcodeActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import app.platform.shared.core.data.models.Card
import app.model.CreditCard
import app.model.ErrorResponse
import app.model.ValueTag
import app.cache.model.BuyCreditResponse
import app.cache.model.DebitUrlResponse
import app.prefs.AppPreferences
import shop.purchase.PurchaseRequest
import api.account.DeditoApi
import app.di.component.DaggerAppComponent
import app.platform.shared.core.di.module.ActivityModule
import app.ui.dialog.DialogMarker
import app.ui.base2.BaseActivity
import app.platform.shared.core.ui.mvp.buycredits.BoletoPresenter
import app.platform.shared.core.ui.mvp.buycredits.BoletoPresenterImpl
import app.platform.shared.core.ui.mvp.buycredits.BoletoView
import app.payment.login.BuyCreditContract
import app.payment.login.BuyCreditPresenter
import app.payment.login.BuyCreditView
import app.payment.login.DebitPresenter
import app.platform.shared.core.ui.mvp.buycredits.DebitPresenterImpl
import app.payment.login.DebitView
import app.platform.shared.core.ui.session.SessionPresenter
import app.platform.shared.core.ui.session.SessionView
import app.bike.ui.DialogBuilder
import app.platform.shared.core.utils.KeyConst
import c.a.a.a.f.model.PaymentKind
import c.a.a.a.f.model.ScreenId
import app.platform.shared.core.utils.enuns.TypePaymentEnum
import app.model.ApiError
import app.payment.login.BuyCreditInteractor
import app.payment.login.BuyCreditModel
import support.extensions.enable

import com.squareup.picasso.Picasso

import javax.inject.Inject

import com.afollestad.materialdialogs.MaterialDialog

class ConfirmBuyCreditsActivity : BaseActivity(), BuyCreditView, SessionView, DebitView, BoletoView, DialogMarker {
    /**
     * Source of the screen cards, the user, both tokens and the imei; filled by the inject
     * extension at the bottom of the file.
     */
    @Inject
    lateinit var appPreferenceHelper: AppPreferences
    /**
     * Holds the last credit request built by submitPayment.
     */
    private var paymentRequest: PurchaseRequest? = null
    private var debitRequest: DeditoApi.DeditoRequest? = null
    /**
     * Read from the "value" extra, defaulting to 0.0, and sent as text through toString, so 12.5
     * goes out as "12.5".
     */
    private var amount: Double? = 0.0
    /**
     * Starts as an empty card and is replaced by the picker result; its token goes into both the
     * credit and the debit request.
     */
    private var creditCard: CreditCard? = CreditCard()
    private var ticket: String? = ""
    /**
     * Decides the route in ClickListener action 2: credit submits, debit calls debitPayment,
     * boleto opens the barcode screen.
     */
    private var selectedOption: TypePaymentEnum = TypePaymentEnum.CREDIT
    /**
     * Maps a payment type code to its label; filled in onCreate and read by updatePaymentView when
     * it builds the "number - label" line.
     */
    private val paymentOptions = mutableMapOf<String, String>()
    private var valueTag: ValueTag = ValueTag()
    private var alertDialog: MaterialDialog.Builder? = null
    @Inject
    lateinit var presenter: BuyCreditContract
    @Inject
    lateinit var debitPresenter: DebitPresenter
    /**
     * Screen texts kept in preferences, searched by idScreen for the title, description and
     * default payment labels.
     */
    private var paymentTypeLabels: ArrayList<Card>? = null
    /**
     * Empty until the picker returns a card or a billet, and the buy button is enabled only while
     * this is non-empty.
     */
    private var paymentMethod = ""
    /**
     * The card for the confirm-sale screen; its title is reused as the button text after loading
     * or an error.
     */
    private var selectedCard: Card? = null
    @Inject
    lateinit var presenterSession: SessionPresenter
    @Inject
    lateinit var boletoPresenter: BoletoPresenter

    /**
     * Each getter calls findViewById on every access, so these work only after setContentView has
     * run.
     */
    val tv_price: TextView get() = findViewById(R.id.tv_price)
    val tv_title: TextView get() = findViewById(R.id.tv_title)
    val tv_description: TextView get() = findViewById(R.id.tv_description)
    val tv_brand: TextView get() = findViewById(R.id.tv_brand)
    val tv_label_card_active: TextView get() = findViewById(R.id.tv_label_card_active)
    val iv_back: View get() = findViewById(R.id.iv_back)
    val cv_card: View get() = findViewById(R.id.cv_card)
    val cv_pass: View get() = findViewById(R.id.cv_pass)
    val bt_buy_assinature: Button get() = findViewById(R.id.bt_buy_assinature)
    val iv_card_brand: ImageView get() = findViewById(R.id.iv_card_brand)
    val cl_option_pay: View get() = findViewById(R.id.cl_option_pay)
    val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_buy_credits)
        injection()
        // A single bundle shared by every tap on the card area; each tap overwrites the same two
        // keys.
        val bundle = Bundle()
        // Needs appPreferenceHelper, which only exists after injection() on the line above.
        paymentTypeLabels = appPreferenceHelper.getCards()
        amount = intent.getDoubleExtra("value", 0.0)
        ticket = intent.getStringExtra("ticket")
        intent.getParcelableExtra<ValueTag>("valueTag").let {
            valueTag = it
        }
        tv_price.text = valueTag.priceLabel
        // Actions 0 and 1 both finish with level 2, so back and the pass card close the screen in
        // the same way.
        iv_back.setOnClickListener(ClickListener(0, this))
        // Shows the default payment labels until the picker returns.
        updatePaymentView(KeyConst.CARD_DEFAULT)
        cv_card.setOnClickListener {
            bundle.putInt("EXTRA_TURN", 1)
            bundle.putParcelable("valueTag", valueTag)
            // Request code 1 is the one onActivityResult reads for the chosen card or billet.
            startActivityForResultWithBundle(TurnCardActivity::class.java, 1, bundle)
        }

        cv_pass.setOnClickListener(ClickListener(1, this))
        paymentOptions[TypePaymentEnum.CREDIT.code] = getString(R.string.credit)
        paymentOptions[TypePaymentEnum.DEBIT.code] = getString(R.string.debit)
        bt_buy_assinature.setOnClickListener(ClickListener(2, this))
        // find returns the first matching card or null; with null the layout's own texts stay.
        selectedCard = paymentTypeLabels?.find { it.idScreen == ScreenId.ZAE_CONFIRM_SALE.code }
        selectedCard?.let { card ->
            // TITULO DA TELA
            tv_title.text = card.title
            // DESCRICAO DA TELA
            tv_description.text = card.description
            // TEXTO DO BOTAO
            bt_buy_assinature.text = card.title
        }
        // paymentMethod is still empty here, so the button starts disabled.
        bt_buy_assinature.enable(paymentMethod != "")

    }

    /**
     * Builds the component, fills the injected fields through the inject extension, then attaches
     * and binds each of the four presenters to this activity as its view.
     */
    private fun injection() {
        DaggerAppComponent
                .builder()
                .activityModule(ActivityModule(this))
                .build()
                .inject(this)

        presenterSession.attach(this)
        presenterSession.bind(this)

        presenter.attach(this)
        presenter.bind(this)
        debitPresenter.attach(this)
        debitPresenter.bind(this)
        boletoPresenter.attach(this)
        boletoPresenter.bind(this)

    }

    override fun submitPayment(password: String) {

        // Blocks all touches on the window; showError or onPaymentLinkReceived clears the flag,
        // and on success the screen finishes.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        // Locks the buy button while the purchase is running
        bt_buy_assinature.enable(false)

        // An empty globalid is sent when no user is stored.
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        // The user token falls back to the default access token when it is an empty string; a null
        // ticket or card token turns into the text "null" through toString.
        val map = mapOf<String, String>(
                "value" to amount.toString(),
                "ticket" to ticket.toString(),
                "globalid" to globalId,
                "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getDefaultToken() else {appPreferenceHelper.getUserToken()},
                "cardToken" to creditCard?.token.toString(),
                "userPassword" to password,
                "imei" to appPreferenceHelper.getImei()
        )
        paymentRequest = PurchaseRequest(map)

        // Hides the soft keyboard if a view holds focus.
        this.currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Only submits when a network connection is available
        if (this.isConnectedToNetwork()) {
            // Not null here, since it was assigned a few lines above.
            val request = paymentRequest!!
            // The cast holds because setPresenter stores a BuyCreditPresenter; the interactor is
            // called directly, and its subscription is added to that presenter's disposables.
            val buyCreditPresenter = presenter as BuyCreditPresenter
            // Goes through the setLoading3 extension back to this activity's setLoading, which
            // shows the progress bar and empties the button text.
            buyCreditPresenter.view.setLoading(true)
            buyCreditPresenter.disposables.add(
                    buyCreditPresenter.interactor.buyCredits(buyCreditPresenter.context, request, buyCreditPresenter)
            )
        } else {
            // Offline, a local error goes through showError, which also unlocks the window and the
            // button.
            val error = ErrorResponse()
            error.detail.title = getString(R.string.alert)
            error.detail.message = getString(R.string.message_internet_connection)
            showError(error)
        }
    }

    /**
     * Stores the user from the reply, then returns RESULT_OK (-1) with VOLTAR 1 and closes the
     * screen.
     */
    override fun onPaymentSubmitted(response: BuyCreditResponse) {
        appPreferenceHelper.saveUser(response.data?.user)
        val intent = Intent()
        intent.putExtra("VOLTAR", 1)
        setResult(-1, intent)
        finish()
    }

    fun openBarcode() {
        startActivityIfAvailable(BarcodeActivity::class.java)
    }

    /**
     * Three cases: CARD_DEFAULT shows the first PAYMENT_OPTION card's texts or string-resource
     * fallbacks; CREDIT_CARD shows the number and type, for example "1234 - " plus the debit
     * label; any other value shows the boleto label and barcode icon.
     */
    fun updatePaymentView(paymentType: String) {
        if (paymentType == KeyConst.CARD_DEFAULT) {
            var cardDefault : Card? = null
            paymentTypeLabels?.let {
                for (item in it){
                    if(item.idScreen == ScreenId.PAYMENT_OPTION.code){
                        cardDefault = item
                        break
                    }
                }
            }?: run {
                cardDefault = null
            }

            tv_brand.text = cardDefault?.title ?: getString(R.string.payment_option)

            tv_label_card_active.text = cardDefault?.description?: getString(R.string.choose_payment_option)
        } else {
            if (paymentType == KeyConst.CREDIT_CARD) {
                var option = creditCard?.number + " - " + paymentOptions[selectedOption.code]
                tv_brand.text = ""
                tv_label_card_active.textSize = 18f
                tv_label_card_active.setTextColor(ContextCompat.getColor(tv_label_card_active.context, R.color.black))
                tv_label_card_active.text = option

                // An empty image URL hides the brand icon; otherwise Picasso loads it into the
                // view.
                iv_card_brand.visibility = if (creditCard?.brandImageUrl!!.isNotEmpty()) {
                    Picasso.get()
                            .load(creditCard!!.brandImageUrl)
                            .into(iv_card_brand, null)
                    View.VISIBLE
                } else View.GONE
            } else {
                tv_brand.text = getString(R.string.boleto)
                tv_label_card_active.text = getString(R.string.boleto)
                tv_label_card_active.textSize = 16f
                tv_label_card_active.setTextColor(
                        ContextCompat.getColor(tv_label_card_active.context, R.color.colorGreyMedium)
                )
                iv_card_brand.visibility = View.VISIBLE
                iv_card_brand.setImageDrawable(
                        ContextCompat.getDrawable(ctx, R.drawable.ic_bar_code)
                )
            }
        }
    }

    /**
     * Handles the picker result (code 1) and the browser result (EXTRA_TEC_SERVICE), then
     * refreshes the button whatever the code was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4) {
            data?.let { _data ->
                _data.getStringExtra("password")
            }
        } else if (requestCode == 1) {
            data?.let { _data ->
                if (_data.hasExtra(KeyConst.CREDIT_CARD)) {
                    creditCard = _data.getParcelableExtra<CreditCard?>(KeyConst.CREDIT_CARD) as CreditCard
                    selectedOption = _data.getSerializableExtra(KeyConst.CARD_TYPE) as TypePaymentEnum
                    paymentMethod = PaymentKind.CARD.code
                    updatePaymentView(KeyConst.CREDIT_CARD)
                }else if(_data.hasExtra(KeyConst.BILLET)){
                    // For a billet the payment type is read from the BILLET extra itself, not from
                    // CARD_TYPE.
                    selectedOption = _data.getSerializableExtra(KeyConst.BILLET) as TypePaymentEnum
                    paymentMethod = PaymentKind.BILLET.code
                    updatePaymentView(KeyConst.BILLET)
                }

            }
        }
        if (Activity.RESULT_OK == resultCode) {

            // A successful browser screen passes RESULT_OK up and closes this one.
            if (KeyConst.EXTRA_TEC_SERVICE == requestCode) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        bt_buy_assinature.enable(paymentMethod != "")
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Returns RESULT_OK with the given level in VOLTAR, for the caller to read.
     */
    private fun finishWithResult(level: Int) {
        val intent = Intent()
        intent.putExtra("VOLTAR", level)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Action codes: 0 is back, 1 is the pass card and 2 is buy; onSessionResult also builds an
     * action 2 listener to retry.
     */
    class ClickListener(private val action: Int, private val activity: ConfirmBuyCreditsActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0, 1 -> activity.finishWithResult(2)
                2 -> {
                    if (activity.paymentMethod.isEmpty()) {
                        // Highlights the payment option area when none was chosen
                        val animator = ObjectAnimator.ofInt(activity.cl_option_pay, "backgroundColor", Color.WHITE, ContextCompat.getColor(activity.ctx, R.color.colorPrimary), Color.WHITE)
                        animator.duration = 1500
                        animator.setEvaluator(ArgbEvaluator())
                        animator.repeatMode = ValueAnimator.REVERSE
                        animator.start()
                    } else {
                        // Credit and debit both send an empty password; other payment types do
                        // nothing.
                        when (activity.selectedOption) {
                            TypePaymentEnum.CREDIT -> {
                                activity.submitPayment("")
                            }
                            TypePaymentEnum.DEBIT -> activity.debitPayment("")
                            TypePaymentEnum.BOLETO -> activity.openBarcode()
                            else -> {}
                        }
                    }

                }
            }

        }
    }

    /**
     * Builds the same fields as the credit request minus the password; the reply arrives through
     * showResponse(DebitUrlResponse) or showError.
     */
    private fun debitPayment(password: String){

        bt_buy_assinature.enable(false)
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        debitRequest = DeditoApi.DeditoRequest(mapOf(
                "value" to amount.toString(),
                "ticket" to ticket.toString(),
                "globalid" to globalId,
                "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getDefaultToken() else {appPreferenceHelper.getUserToken()},
                "cardToken" to creditCard?.token.toString(),
                "imei" to appPreferenceHelper.getImei()
        ))

        this.currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        if (this.isConnectedToNetwork()) {
            // The debitPayment extension calls doDebit on the presenter.
            debitPresenter.debitPayment(debitRequest!!)
        } else {
            val error = ErrorResponse()
            error.detail.title = getString(R.string.alert)
            error.detail.message = getString(R.string.message_internet_connection)
            showError(error)
        }
    }

    /**
     * Unlocks the screen, then opens the payment URL in BrowserActivity, titled with the sale
     * card's title or confirm_buy, under request code EXTRA_TEC_SERVICE.
     */
    override fun onPaymentLinkReceived(response: DebitUrlResponse) {
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        bt_buy_assinature.enable(true)

        val url: String? = response.data!!.url

        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putString("title", selectedCard?.title ?: getString(R.string.confirm_buy))
        val intent = BrowserActivity::class.java
        startActivityForResultWithBundle(intent, KeyConst.EXTRA_TEC_SERVICE, bundle)
    }

    /**
     * Unlocks the window and button, builds the alert from the error's title and message, and
     * shows it only while this window has focus.
     */
    override fun showError(error: ErrorResponse) {
        bt_buy_assinature.enable(true)
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        alertDialog = DialogBuilder(this)
                .createAlert(
                        ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                        error.detail.title,
                        error.detail.message
                )
        if (hasWindowFocus()) {
            alertDialog?.show()
        }

        // Restores the button label that setLoading(true) had emptied.
        bt_buy_assinature.text = if (selectedCard != null) selectedCard?.title else getString(R.string.buy_confirm)
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including when the picker or the browser screen opens on top of
        // this one.
        presenter.clear()
    }

    override fun onConnectivityRestored() {
        paymentRequest?.let {
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressBar.visibility = View.VISIBLE
            // Emptying the text leaves the button blank while the progress bar is shown.
            bt_buy_assinature.text = ""
        } else {
            progressBar.visibility = View.GONE
            bt_buy_assinature.text = if (selectedCard != null) selectedCard?.title else getString(R.string.buy_confirm)
        }
    }

    override fun setProcessing(isLoading: Boolean) {

    }

    /**
     * Both showResponse overloads route the presenter replies to the matching handlers.
     */
    override fun showResponse(response: BuyCreditResponse) = onPaymentSubmitted(response)

    override fun showResponse(response: DebitUrlResponse) = onPaymentLinkReceived(response)

    override fun setLoading3(state: Boolean) = setLoading(state)

    /**
     * A new session sends the purchase again, since the reply that asked for it left the screen
     * loading and locked.
     */
    override fun onSessionResult(renewed: Boolean) {
        // Runs action 2 again, so the route follows the current selectedOption.
        if (renewed) ClickListener(2, this).onClick(bt_buy_assinature)
    }

    override fun showMessage(message: String) {
        // Ignores the message text and asks the session presenter for a session keyed by the
        // device imei.
        presenterSession.requestSession(appPreferenceHelper.getImei())
    }

    /**
     * These setters are called by the inject extension and store the concrete presenters in the
     * interface-typed fields.
     */
    @Inject
    fun setBoletoPresenter(presenter: BoletoPresenterImpl) {
        boletoPresenter = presenter
    }

    @Inject
    fun setPresenter(presenter: BuyCreditPresenter) {
        this.presenter = presenter
    }

    @Inject
    @JvmName("injectDebitPresenter")
    fun setDebitPresenter(presenter: DebitPresenterImpl) {
        this.debitPresenter = presenter
    }
}

// The names this screen reads, on the classes they were joined to.
private val Card.idScreen get() = name
private val ScreenId.code get() = label
private val TypePaymentEnum.code get() = value
private val ValueTag.priceLabel get() = valueLabel
private val CreditCard.token get() = cardToken
private val CreditCard.brandImageUrl get() = image
private val BuyCreditResponse.data get() = buyCredit
private val DebitUrlResponse.data get() = debitUrl
/**
 * ErrorResponse.detail is its message object, whose title and message below map to userTitle and
 * userMessage.
 */
private val ErrorResponse.detail get() = message
private var ApiError.title: String?
    get() = userTitle
    set(value) { userTitle = value }
private var ApiError.message: String?
    get() = userMessage
    set(value) { userMessage = value }
/**
 * ctx is the activity itself, used where a Context is needed inside ClickListener.
 */
private val ConfirmBuyCreditsActivity.ctx get() = this
private fun AppPreferences.getCards() = getScreenLanguages()
private fun AppPreferences.getDefaultToken() = getAccessToken()
/**
 * Casts the interactor to BuyCreditModel, so any other implementation fails here.
 */
private fun BuyCreditInteractor.buyCredits(context: Context, request: PurchaseRequest, presenter: BuyCreditPresenter) =
        (this as BuyCreditModel).buyCredit(context, request, presenter)
/**
 * setLoading on the view maps to setLoading3, which this activity sends back to setLoading.
 */
private fun BuyCreditView.setLoading(loading: Boolean) = setLoading3(loading)
private fun DebitPresenter.debitPayment(request: DeditoApi.DeditoRequest) = doDebit(request)
private fun DialogBuilder.createAlert(icon: Drawable?, title: String?, message: String?) = buildSimpleDialog(icon, title, message)
/**
 * The module given to activityModule is handed to preferencesProvider.
 */
private fun DaggerAppComponent.Builder.activityModule(module: ActivityModule) = preferencesProvider(module)

/** What injection gives the screen: its preferences and its presenters. */
private fun DaggerAppComponent.inject(activity: ConfirmBuyCreditsActivity) {
    activity.appPreferenceHelper = providePreferences()
    // The settings store is cast to SessionPresenter, so it must implement that type.
    activity.presenterSession = settingsModule.provideSettingsStore() as SessionPresenter
    // A new buy-credit presenter is built on each injection from what mapModule.provideMapTiles
    // returns.
    activity.setPresenter(BuyCreditPresenter(mapModule.provideMapTiles()))
    activity.setDebitPresenter(provideSync())
    // Each injection creates a new boleto presenter.
    activity.setBoletoPresenter(BoletoPresenterImpl())
}
