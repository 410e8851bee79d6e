/*
 * Collects a payment card's holder name, number, expiry and security code, and sends them for
 * registration once all four pass validation. onCreate builds the presenters from a Dagger
 * component, binds them and attaches them, fills the title, description and brand strip from
 * stored preferences, and wires the field watchers. The watchers update four flags. onComplete
 * turns those flags into the register button's enabled or disabled look. submitRegistration builds
 * an AddCardRequest and hands it straight to the presenter's interactor. It can be re-run from the
 * button, the keyboard action, a session renewal or restored connectivity. Results come back
 * through the CreditCardView and SessionView callbacks.
 */
package br.com.renvavex.plataformamobc.ui.activities.registercard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.Pelotas.bike.R

import app.model.ErrorResponse
import app.model.Photo
import app.cache.model.CreditCardResponse
import app.prefs.AppPreferences
import app.prefs.CardBrandListToken
import shop.creditcard.AddCardRequest
import app.bike.adapters.CardBrandAdapter
import app.ui.base2.BaseActivity
import c.a.a.a.b.b.creditcard.CreditCardInteractorImpl
import c.a.a.a.b.b.creditcard.CreditCardPresenter
import app.platform.mobile.core.ui.screens.creditcard.CreditCardPresenterContract
import c.a.a.a.b.b.creditcard.CreditCardView
import app.session.SessionPresenter
import app.platform.mobile.core.ui.session.SessionPresenterContract
import app.session.SessionView
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.platform.mobile.core.utils.ActionCallback
import app.bike.ui.DialogBuilder
import app.bike.ui.MaskTextWatcher
import c.a.a.a.f.model.ScreenId
import c.a.a.a.f.callbacks.ViewListener
import support.extensions.enable
import support.extensions.isConnectedToNetwork
import support.extensions.loadDrawablePrefix
import app.ui.base2.ItemCallback
import javax.inject.Provider

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.toObservable


import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as the credit card view, session view, editor-action listener, brand-item listener and
 * watcher callback all at once, so the same instance is passed in several roles below.
 */
class RegisterCardActivity : BaseActivity(),
    CreditCardView, SessionView, TextView.OnEditorActionListener, ViewListener<Photo>,
    ActionCallback {

    private lateinit var presenterSession: SessionPresenterContract
    private lateinit var presenterCreditCard: CreditCardPresenterContract
    private lateinit var appPreferenceHelper: AppPreferences

    lateinit var adapter: CardBrandAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Stays null until the first submit. onConnectivityRestored uses it to tell whether a
     * submission was ever attempted.
     */
    private var creditCardRequest: AddCardRequest? = null
    private val items = ArrayList<Photo>()
    private var nameFilled: Boolean = false
    /**
     * Each flag is handed to its field's MaskTextWatcher, so it is written from outside this
     * class. onComplete only reads it.
     */
    private var numberValid = AtomicBoolean(false)
    private var securityCodeValid = AtomicBoolean(false)
    private var expiresValid = AtomicBoolean(false)

    /**
     * Every one of these getters calls findViewById again on each access. No view is cached except
     * recyclerView.
     */
    private val bt_register_card: Button get() = findViewById(R.id.bt_register_card)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val tv_description: TextView get() = findViewById(R.id.tv_description)
    private val rv_cards: RecyclerView get() = findViewById(R.id.rv_cards)
    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val tiedit_name_card: EditText get() = findViewById(R.id.tiedit_name_card)
    private val tiedit_number_card: EditText get() = findViewById(R.id.tiedit_number_card)
    private val tiedit_expires: EditText get() = findViewById(R.id.tiedit_expires)
    private val tiedit_security_code: EditText get() = findViewById(R.id.tiedit_security_code)
    private val cb_default_card: CompoundButton get() = findViewById(R.id.cb_default_card)
    private val cb_corporative_card: CompoundButton get() = findViewById(R.id.cb_corporative_card)
    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    override fun onComplete() {
        // All four conditions must hold before the button turns primary-coloured and becomes
        // clickable. Any single false flag greys it out and disables it.
        if (nameFilled && numberValid.get() && securityCodeValid.get() && expiresValid.get()) {
            bt_register_card.setBackgroundColor(
                ContextCompat.getColor(
                    asContext(),
                    R.color.colorPrimary
                )
            )
            bt_register_card.setTextColor(
                ContextCompat.getColor(
                    asContext(),
                    R.color.white
                )
            )
            bt_register_card.isClickable = true
            bt_register_card.isEnabled = true
        } else {
            bt_register_card.setBackgroundColor(
                    ContextCompat.getColor(
                            asContext(),
                            R.color.semi_gray
                    )
            )
            bt_register_card.setTextColor(
                    ContextCompat.getColor(
                            asContext(),
                            R.color.white
                    )
            )
            bt_register_card.isClickable = false
            bt_register_card.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_card)

        // The builder gets a PreferencesProvider wrapping this activity before build(), so the
        // component's preferences are tied to this screen.
        val builder = DaggerAppComponent.builder()
        builder.preferencesProvider = PreferencesProvider(this)
        val component = builder.build()

        presenterSession = component.settingsModule().get()
        presenterCreditCard = component.profileModule().get()
        appPreferenceHelper = component.providePreferences()
        // Overwrites the presenter assigned two lines above. The binds and attaches that follow
        // use this value.
        setPresenterCreditCard(component.provideProfile())

        // Each presenter is bound to this view before it is attached with this context.
        presenterCreditCard.onBind(this)
        presenterSession.onBind(this)
        presenterSession.onAttach(this)
        presenterCreditCard.onAttach(this)

        val type = appPreferenceHelper.getScreenLanguages()
        // Picks the first stored screen-language entry whose name matches the add-card screen
        // label. If there is none, the layout's default title and description stay.
        val findRegisterCard = type?.firstOrNull { it.name == ScreenId.ADD_CARD.label }

        findRegisterCard?.let {
            tv_title.text = it.title
            tv_description.text = it.description
        }

        recyclerView = rv_cards

        with(recyclerView) {
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
            // The second argument sets the orientation, and false keeps items in normal order.
            layoutManager = LinearLayoutManager(this@RegisterCardActivity, 0, false)
        }

        adapter = CardBrandAdapter(ArrayList(), this, this)
        recyclerView.adapter = adapter

        // With nothing stored the default "[]" parses to an empty list, and the brand strip stays
        // empty.
        val json = appPreferenceHelper.preferences.getString("PREF_KEY_CARD_BRANDS", "[]")
        val listType = CardBrandListToken().type
        val list = appPreferenceHelper.gson.fromJson<ArrayList<Photo>>(json, listType)

        list?.let {
            if (list.size > 0) {
                // The observable emits synchronously. For three stored brands, items grows to 1,
                // 2, then 3, and setItems receives the same list after each addition.
                list.toObservable().subscribeBy(
                    onError = { it.printStackTrace() },
                    onComplete = {},
                    onNext = {
                        items.add(it)
                        adapter.setItems(items)
                    }
                )
            }
        }

        bt_register_card.setOnClickListener {
            submitRegistration()
        }

        iv_back.setOnClickListener {
            finish()
        }

        // Runs before any watcher exists. All flags start false, so the button starts disabled.
        onComplete()

        tiedit_name_card.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Blank or whitespace-only text counts as unfilled, for example a name of "  ".
                nameFilled = !p0.isNullOrBlank()
                onComplete()
            }
        });

        // The mask spaces are typed into the field and stripped again in submitRegistration before
        // sending.
        tiedit_number_card.addTextChangedListener(
            MaskTextWatcher(
                "#### #### #### #############",
                tiedit_number_card,
                numberValid,
                this
            )
        );
        tiedit_expires.addTextChangedListener(
            MaskTextWatcher(
                "##/##",
                tiedit_expires,
                expiresValid,
                this
            )
        );
        tiedit_security_code.addTextChangedListener(
            MaskTextWatcher(
                "#####",
                tiedit_security_code,
                securityCodeValid,
                this
            )
        );
        tiedit_name_card.loadDrawablePrefix(R.drawable.ic_perfil_nome)
        tiedit_number_card.loadDrawablePrefix(R.drawable.ic_card)
        tiedit_expires.loadDrawablePrefix(R.drawable.ic_calendar_visa)
        tiedit_security_code.loadDrawablePrefix(R.drawable.ic_login_senha)
    }

    private fun submitRegistration() {
        // The keyboard is hidden through the expiry field's window token. Any view in this window
        // would serve.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(tiedit_expires.windowToken, 0)
        // The button stays disabled until showError or showMessage re-enables it. On success the
        // activity finishes.
        bt_register_card.enable(false)

        // Boolean.compareTo(false) gives 1 when checked and 0 when not, so these parameters are
        // sent as "1" or "0".
        val defaultCard = cb_default_card.isChecked.compareTo(false)
        val isCorporative = cb_corporative_card.isChecked.compareTo(false)

        val creditCard = appPreferenceHelper.getUser()
        val globalId = creditCard?.globalId ?: ""

        // For example, "4111 1111 1111 1111" becomes "4111111111111111".
        val number = tiedit_number_card.text.toString().replace(" ", "")
        val cvc = tiedit_security_code.text.toString()
        val exp = tiedit_expires.text.toString()

        val params = hashMapOf(
            "name" to tiedit_name_card.text.toString(),
            "creditCardNumber" to number,
            "expires" to exp,
            "securityCode" to cvc,
            "defaultCard" to defaultCard.toString(),
            "isCorporative" to isCorporative.toString(),
            "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.accessToken else appPreferenceHelper.getUserToken(),
            "globalid" to globalId,
        )

        // Kept in a field so a later connectivity restore can trigger a new attempt.
        creditCardRequest = AddCardRequest(params)

        if (isConnectedToNetwork()) {
            // Bypasses the presenter contract. It sets loading through the presenter's view and
            // registers through its interactor, passing the presenter as the result handler.
            val presenter = presenterCreditCard as CreditCardPresenter
            val request = creditCardRequest!!
            presenter.view.setLoading(true)
            // The subscription is added to the presenter's disposables, so clearing the presenter,
            // as onPause does, also drops it.
            presenter.compositeDisposable.add(
                (presenter.creditCardInteractor as CreditCardInteractorImpl).registerCard(
                    presenter.context,
                    request,
                    presenter
                )
            )
        } else {
            // When offline, no request is sent. The error goes through the same showError path as
            // a server failure.
            val error = ErrorResponse()
            error.message.userMessage = getString(R.string.message_internet_connection)
            showError(error)
        }

    }

    override fun bindView(view: View, element: Photo) {}

    override fun unbindView(view: View, element: Photo) {}

    override fun showCardResponse(resp: CreditCardResponse) {
        // Stores the returned card list, then returns RESULT_OK with the launching intent to the
        // caller.
        appPreferenceHelper.saveCreditCards(resp.creditCard?.creditCards)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showError(error: ErrorResponse) {
        bt_register_card.enable(true)
        val dialogBuilder  = DialogBuilder(this)
        val dialog = dialogBuilder.buildSimpleDialog(ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
        error.message?.userTitle, error.message?.userMessage)
        // The dialog is shown only while this window has focus. The button is re-enabled and
        // relabelled either way, but the progress bar is not hidden here.
        if (hasWindowFocus()) dialog.show()
        bt_register_card.text = getString(R.string.cadatrar_card)
    }

    override fun showMessage(message: String) {
        bt_register_card.enable(true)
        // After the loading state is cleared, a session request is made with the stored imei.
        // onSessionResult receives the outcome.
        setLoading(false)

        (presenterSession as SessionPresenter).requestSession(appPreferenceHelper.imei)
    }

    override fun setLoading(loading: Boolean) {

        if (loading) {
            progressBar.visibility = View.VISIBLE
            // The label is emptied while loading, so only the progress indicator shows on the
            // button.
            bt_register_card.text = ""
        } else {
            progressBar.visibility = View.GONE
            bt_register_card.text = getString(R.string.cadatrar_card)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val handled: Boolean
        // Only this action id submits and reports the event as handled. Every other action falls
        // through to default handling.
        if (actionId == 6) {
            submitRegistration()
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    override fun onSessionResult(renewed: Boolean) {
        // Resubmits only when renewal succeeded.
        if (renewed) submitRegistration()
    }

    fun setPresenterCreditCard(presenter: CreditCardPresenter) {
        this.presenterCreditCard = presenter
    }

    override fun onPause() {
        super.onPause()
        // Clears only the credit card presenter. The session presenter is left attached.
        presenterCreditCard.onDettach()
    }

    companion object {
        /** The brand list, for AddCardCallback. */
        @JvmStatic
        fun getItems(activity: RegisterCardActivity) = activity.items
    }

    override fun onConnectivityRestored() {
        // Does nothing if the user never pressed register. Otherwise it rebuilds the request from
        // the current field contents.
        creditCardRequest?.let {
            submitRegistration()
        }
    }
}

// The names this screen calls, on the classes they were joined to.
private fun DaggerAppComponent.settingsModule() = Provider { settingsModule.provideSettingsStore() }
/**
 * Both this provider and provideProfile() feed presenterCreditCard in onCreate.
 */
private fun DaggerAppComponent.profileModule() = Provider { provideProfile() }
/**
 * These extensions map the lifecycle names used above onto the ItemCallback methods bind, attach
 * and clear.
 */
private fun <T> ItemCallback<T>.onBind(view: T) = bind(view)
private fun ItemCallback<*>.onAttach(context: Context) = attach(context)
private fun ItemCallback<*>.onDettach() = clear()
/**
 * Give this screen direct access to preferences storage, the presenter's disposables and its
 * interactor.
 */
private val AppPreferences.preferences get() = prefs
private val CreditCardPresenter.compositeDisposable get() = disposables
private val CreditCardPresenter.creditCardInteractor get() = interactor
