/*
 * Lets the user pick how to pay and hands the choice back to the calling screen through setResult:
 * a stored card with a credit or debit type, the credit balance, the elderly bonus or a billet.
 * The card list is read from preferences by refreshCards. That runs on create, on resume, after
 * the card registration screen returns, and after the presenter's card response is saved. Tapping
 * a card opens a removal dialog. onResult then sends a delete request through the credit card
 * presenter, and its response flows back through showCardResponse. onCreate must assign the
 * preferences and adapter before anything calls refreshCards.
 */
package br.com.renvavex.plataformamobc.ui.activities.turncard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity

import app.data.api.card.body.CardRequestBody
import app.model.CreditCard
import app.model.ErrorResponse
import app.model.Info
import app.model.ValueTag
import app.cache.model.CreditCardResponse
import app.prefs.AppPreferences
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.ui.base2.BaseActivity
import app.contract.Callback
import c.a.a.a.b.b.creditcard.CreditCardContract
import c.a.a.a.b.b.creditcard.CreditCardPresenter
import c.a.a.a.b.b.creditcard.CreditCardView
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.cards.list.CardListFragment
import app.ui.adapter.CardAdapter
import app.ui.adapter.SpacingItemDecoration
import app.ui.dialog.RemoveCardDialog
// The keys are read through the AppConstants singleton (its getters).
import app.bike.ui.AppConstants.INSTANCE as AppConstants
import app.bike.ui.DialogBuilder
import app.bike.ui.Region
import c.a.a.a.f.model.PaymentKind
import c.a.a.a.f.model.PaymentMethod
import c.a.a.a.f.model.ScreenId
import c.a.a.a.f.model.UserRole

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.afollestad.materialdialogs.MaterialDialog

class TurnCardActivity : BaseActivity(), SessionView,
    CreditCardView, CardAdapter.CardListener, Callback{

    override fun onSessionResult(renewed: Boolean) {

    }

    /**
     * Each view property calls findViewById on every access, so it can only be read after
     * setContentView in onCreate.
     */
    val tv_title: TextView get() = findViewById(R.id.tv_title)
    val tv_credits: TextView get() = findViewById(R.id.tv_credits)
    val tv_bonus: TextView get() = findViewById(R.id.tv_bonus)
    val turn_card_recyclerview: RecyclerView get() = findViewById(R.id.turn_card_recyclerview)
    val cl_credito: View get() = findViewById(R.id.cl_credito)
    val cl_billet: View get() = findViewById(R.id.cl_billet)
    val cl_bonus_idoso: View get() = findViewById(R.id.cl_bonus_idoso)
    val cl_without_card: View get() = findViewById(R.id.cl_without_card)
    val bt_new_card: View get() = findViewById(R.id.bt_new_card)
    val iv_back: View get() = findViewById(R.id.iv_back)
    val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    /**
     * Holds the builder from the most recent showError call, which replaces it.
     */
    var errorDialog: MaterialDialog.Builder? = null
    /**
     * Initial list handed to CardAdapter in onCreate; later refreshes edit adapter.cards instead.
     */
    var cards = ArrayList<CreditCard>()
    /**
     * Card type returned with a chosen card; onCardRemoveClicked presets it and the choice dialog
     * overwrites it.
     */
    var selectedCardType = PaymentMethod.CREDIT
    var paymentMethods: ArrayList<Info>? = null
    lateinit var presenterCreditCard: CreditCardContract
    lateinit var adapter: CardAdapter
    lateinit var appPreferenceHelper: AppPreferences
    lateinit var presenterSession: SessionContract

    override fun onConnectivityRestored() {}

    /**
     * Saves the returned cards to preferences first, because refreshCards reads only from
     * preferences.
     */
    override fun showCardResponse(creditCardResponse: CreditCardResponse) {

        appPreferenceHelper.saveCreditCards(creditCardResponse.creditCard?.creditCards)
        refreshCards()
    }

    /**
     * The dialog carries the delete operation code; the network request for the deletion is built
     * in onResult.
     */
    override fun onCardClicked(creditCard: CreditCard) {
        val manager: FragmentManager = supportFragmentManager
        val dialog = RemoveCardDialog.newInstance(
            getString(R.string.confirm_remove),
            creditCard,
            CardListFragment.DELETE_OPERATION
        )
        dialog.targetFragment
        dialog.show(manager, "remove_card")
    }

    /**
     * Labels and methods are filled in parallel, so the dialog index picks both. For example, with
     * only debit active, types is [debit], typesMethod is [DEBIT] and index 0 maps to DEBIT. With
     * neither active, the list is empty and OK only shows the toast.
     */
    override fun onCardRemoveClicked(creditCard: CreditCard) {
        val types = ArrayList<String>()
        val typesMethod = ArrayList<PaymentMethod>()
        var selected = -1
        val info = appPreferenceHelper.currentInfo
        if (info?.info?.creditCardActive == true) {
            types.add(getString(R.string.credit))
            typesMethod.add(PaymentMethod.CREDIT)
        }
        if (info?.info?.debitCardActive == true) {
            types.add(getString(R.string.debit))
            typesMethod.add(PaymentMethod.DEBIT)
        }

        // Presets the first enabled type, or keeps the earlier value if no type is enabled.
        selectedCardType = typesMethod.firstOrNull() ?: selectedCardType

        val mBuilder = MaterialAlertDialogBuilder(asContext(), R.style.AlertDialogStyle)
            .setTitle(getString(R.string.payment_option))
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                if (selected != -1) {
                    // Returns the tapped card, its chosen type and the CARD kind to the caller,
                    // then closes this screen.
                    val cardIntent = Intent()
                    cardIntent.putExtra(AppConstants.creditCardKey, creditCard)
                    cardIntent.putExtra(AppConstants.cardTypeKey, selectedCardType)
                    cardIntent.putExtra(AppConstants.extraPaymentKey, PaymentKind.CARD)
                    setResult(Activity.RESULT_OK, cardIntent)
                    dialog.dismiss()
                    finish()
                } else {
                    toast(this, getString(R.string.selecione_opcao), 0)
                }
            }

        mBuilder
            .setSingleChoiceItems(
                types
                    .toTypedArray(),
                -1
            ) { _, which ->
                selectedCardType = typesMethod[which]
                selected = which
            }
            .show()
    }

    override fun onResult(creditCard: CreditCard) {

        // An unknown user sends an empty globalid.
        val globalid = appPreferenceHelper.user?.globalId ?: ""

        // An empty userToken falls back to the access token.
        val token = if (appPreferenceHelper.userToken == "") {
            appPreferenceHelper.accessToken
        } else {
            appPreferenceHelper.userToken
        }

        val params =
            mapOf(
                "operation" to CardListFragment.DELETE_OPERATION.toString(),
                "cardToken" to creditCard.cardToken,
                "userToken" to token,
                "globalid" to globalid)
        (presenterCreditCard as CreditCardPresenter).creditCard(CardRequestBody(params))
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_turn_card)

        // Dependency injection done by hand from the generated component
        val builder = DaggerAppComponent.builder()
        // The preferences provider is bound to this activity before the component is built.
        builder.preferencesProvider = PreferencesProvider(this)

        val appComponent = builder.build() as DaggerAppComponent
        presenterCreditCard = appComponent.provideProfile()
        presenterSession = appComponent.settingsModule.provideSettingsStore()
        appPreferenceHelper = appComponent.providePreferences()
        // Replaces presenterCreditCard with a second provideProfile result before binding, so the
        // bound and attached presenter is this one.
        setPresenter(appComponent.provideProfile())

        presenterCreditCard.bind(this)
        presenterCreditCard.attach(this)
        presenterSession.bind(this)
        presenterSession.attach(this)

        paymentMethods = appPreferenceHelper.screenLanguages

        // Uses the title of the screen entry whose name matches the payment method screen id; if
        // none matches, the layout's own title stays.
        val turnPayment = paymentMethods?.firstOrNull { it.name == ScreenId.PAYMENT_METHOD.screenId }
        if (turnPayment != null) {
            tv_title.text = turnPayment.title
        }

        adapter = CardAdapter(cards, this, this)
        // Cards on this screen are only selectable, not removable through the adapter.
        adapter.removable = false

        turn_card_recyclerview.run {
            this.adapter = this@TurnCardActivity.adapter
            this.layoutManager =
                LinearLayoutManager(this@TurnCardActivity, RecyclerView.VERTICAL, false)
            this.addItemDecoration(SpacingItemDecoration(2))
        }

        // Needs the adapter set above, since refreshCards writes into adapter.cards.
        refreshCards()

        val user = appPreferenceHelper.user
        tv_credits.text = user?.credit

        // An EXTRA_TURN value of 1 hides the credit row; any other value changes nothing. The
        // bonus row is only shown or hidden when the extra is absent and a user is stored.
        if (intent.hasExtra("EXTRA_TURN")) {
            if (intent.getIntExtra("EXTRA_TURN", 0) == 1) {
                cl_credito.visibility = View.GONE

                // The billet row only follows the valueTag's paymentSlip flag when
                // Region.SANTOS.code equals this literal.
                if ("pelotas" == Region.SANTOS.code) {
                    val valueTag: ValueTag? = intent.getParcelableExtra("valueTag")
                    if (valueTag!!.paymentSlip) {
                        cl_billet.visibility = View.VISIBLE
                    } else {
                        cl_billet.visibility = View.GONE
                    }
                }
            }
        } else if (user != null) {
            // A positive creditCadValue shows the bonus row with the creditCad text; zero or less
            // hides it.
            if (user.creditCadValue > 0) {
                cl_bonus_idoso.visibility = View.VISIBLE
                tv_bonus.text = user.creditCad
            } else {
                cl_bonus_idoso.visibility = View.GONE
            }
        }

        // One intent is shared by all result rows. After the new card button runs, it refers to
        // the RegisterCardActivity intent, and later rows add their extras to that intent.
        var resultIntent = Intent()

        bt_new_card.setOnClickListener {
            resultIntent = Intent(asContext(), RegisterCardActivity::class.java)
            // Returning with this request code triggers refreshCards in onActivityResult.
            startActivityForResult(resultIntent, CardListFragment.REQUEST_REFRESH_CARDS)

        }


        iv_back.setOnClickListener {
            finish()
        }

        cl_credito.setOnClickListener {
            resultIntent.putExtra(AppConstants.extraPaymentKey, PaymentKind.CREDIT)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        cl_bonus_idoso.setOnClickListener {
            // Uses the user captured during onCreate, not a fresh read from preferences.
            resultIntent.putExtra(AppConstants.elderlyBonusKey, user?.creditCad)
            resultIntent.putExtra(AppConstants.extraPaymentKey, PaymentKind.BONUS)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        cl_billet.setOnClickListener {
            // The billet result carries only billetKey with BOLETO and sets no extraPaymentKey.
            resultIntent.putExtra(AppConstants.billetKey, PaymentMethod.BOLETO)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // For a driver whose region check matches, all card controls are hidden and the list is
        // not refreshed.
        if ("pelotas" == Region.RECIFE.code &&
            appPreferenceHelper.user?.userType == UserRole.DRIVER.code
        ) {
            bt_new_card.visibility = View.GONE
            turn_card_recyclerview.visibility = View.GONE
            cl_without_card.visibility = View.GONE
        } else {
            refreshCards()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes whatever the result code, and ignores the returned data.
        if (requestCode == CardListFragment.REQUEST_REFRESH_CARDS) {
            refreshCards()
        }
    }

    fun refreshCards() {
        val cards = appPreferenceHelper.creditCards
        // A null or empty stored list shows the no-card panel and hides the list.
        if (!cards.isNullOrEmpty() && cards.size > 0) {
            cl_without_card.visibility = View.GONE
            turn_card_recyclerview.visibility = View.VISIBLE
            // Replaces the adapter's contents in place and redraws every row.
            adapter.cards.clear()
            adapter.cards.addAll(cards)
            adapter.notifyDataSetChanged()
        } else {
            cl_without_card.visibility = View.VISIBLE
            turn_card_recyclerview.visibility = View.GONE
        }
    }

    override fun showError(error: ErrorResponse) {
        errorDialog = DialogBuilder(this).buildSimpleDialog(
            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
            error.message.userTitle,
            error.message.userMessage
        )

        // Without window focus the dialog is not shown, and the builder just stays in errorDialog.
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun setLoading(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE

    }

    /**
     * Ignores the message text and requests a new session using the stored imei; onSessionResult
     * then does nothing with the outcome.
     */
    override fun showMessage(message: String) {
        (presenterSession as SessionPresenter).requestSession(appPreferenceHelper.imei)
    }

    fun setPresenter(presenter: CreditCardPresenter) {
        presenterCreditCard = presenter
    }

}

// The names this screen calls, on the classes they were joined to.
private val ScreenId.screenId get() = label
/**
 * Maps the creditCard call used in onResult onto deleteCard.
 */
private fun CreditCardPresenter.creditCard(request: CardRequestBody) = deleteCard(request)
