/*
 * Screen where the user enters a discount code, by typing or by scanning a QR code, and sends it
 * to OldmanPresenter; on success it stores the returned user and closes with RESULT_OK. The send
 * button is enabled only while the field holds non-blank text, is disabled during a submission and
 * is re-enabled by showError. When the presenter calls showMessage, a new session is requested
 * through SessionPresenter, and onSessionResult resends the stored request if that session was
 * renewed. Clicks are routed through ElderlyClickListener by index.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import support.extensions.enable
import support.extensions.isConnectedToNetwork

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import api.account.OldmanCodeApi
import app.bike.ui.AppConstants
import app.bike.ui.DialogBuilder
import app.cache.model.BuyCreditResponse
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.model.ErrorResponse
import app.prefs.AppPreferences
import app.resources.ResourceIds
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.ui.base2.BaseActivity
import c.a.a.a.b.b.oldman.OldmanPresenter
import c.a.a.a.b.b.oldman.OldmanPresenterImpl
import c.a.a.a.b.b.oldman.OldmanView
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Activity que exibe o campo para preencher o código de desconto em um serviço
 */
class ElderlyActivity : BaseActivity(),SessionView,  OldmanView {
    override fun onConnectivityRestored() {
        //Não faz nada
    }

    /**
     * Tracks whether the code field holds non-blank text; it starts false, so the send button
     * starts disabled.
     */
    var hasCode: Boolean = false
    lateinit var presenterSession: SessionContract //Classe responsável pela sessão de usuário
    lateinit var presenter: OldmanPresenter //Classe responsável pelo gerenciamento do código de deconto (parceiros)
    lateinit var appPreferenceHelper: AppPreferences //Classe que lida com as preferências da aplicação
    /**
     * Holds the last request built by submitCode, so onSessionResult can resend it unchanged.
     */
    lateinit var request: OldmanCodeApi.OldmanCodeRequest
    var alertDialog: MaterialDialog.Builder? = null //Diálogo de alerta
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Obtém as classes necessárias
        val appComponent = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(this)).build()
        this.presenterSession = appComponent.settingsModule.provideSettingsStore()
        this.appPreferenceHelper = appComponent.providePreferences()
        this.presenter = appComponent.ticketModule.provideTicketStore()
        // Replaces the presenter assigned on the line above, so bind, attach and every later
        // fetchOldman call go to this OldmanPresenterImpl built on the ticket cache.
        this.setPresenter(OldmanPresenterImpl(appComponent.ticketModule.provideTicketCache()))
        //Seta a view
        setContentView(R.layout.activity_elderly)
        //Prepara o presenter
        this.presenter.bind(this)
        // Both presenters are bound and attached only after setContentView, so any view callback
        // they make can find the layout's views.
        this.presenter.attach(this)
        this.presenterSession.bind(this)
        this.presenterSession.attach(this)
        //Adiciona o Listener do botão iv_back
        findViewById<ImageButton>(ResourceIds.iv_back).setOnClickListener(ElderlyClickListener(0,this))

        updateSendButton(hasCode)

        findViewById<TextInputEditText>(ResourceIds.tie_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null or whitespace-only text counts as no code, so typing "  " leaves the
                // button disabled, while " 12 " enables it.
                hasCode = !(s?.isBlank() ?: true)
                updateSendButton(hasCode)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Index 1 submits the typed code and index 2 opens the QR scanner, whose result comes back
        // through onActivityResult.
        findViewById<MaterialButton>(ResourceIds.bt_send).setOnClickListener(ElderlyClickListener(1,this))
        findViewById<AppCompatTextView>(ResourceIds.bt_qrcode).setOnClickListener(ElderlyClickListener(2,this))
    }

    /**
     * Habilita ou desabilita o botão de envio do código
     */
    fun updateSendButton(hasCode: Boolean) {
        // Called at startup and on every text change, so the button state follows the field.
        findViewById<MaterialButton>(ResourceIds.bt_send).enable(hasCode)
    }
    /**
     * Envia o código digitado para a api
     */
     fun submitCode(code: String?) {
        // Disabled at once so the same code cannot be sent twice; showError turns it back on,
        // while showResponse finishes the screen.
        findViewById<MaterialButton>(ResourceIds.bt_send).enable(false)
        //Esconde o teclado
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                findViewById<TextInputEditText>(ResourceIds.tie_code).windowToken, 0)
        //Preenche o request
        request = OldmanCodeApi.OldmanCodeRequest(mapOf("elderlyCode" to code,
                "imei" to appPreferenceHelper.imei,
                "globalid" to (appPreferenceHelper.user?.globalId ?: ""),
                "latitude" to (PlataformaMobcApplication.lastLocation?.latitude?.toString() ?: "0.0"),
                "longitude" to (PlataformaMobcApplication.lastLocation?.longitude?.toString() ?: "0.0"),
                "userToken" to if (appPreferenceHelper.userToken == "") {
                    (appPreferenceHelper.accessToken)
                } else {
                    (appPreferenceHelper.userToken)
                }))
        //Envia o request se houver conexão com a internet
        if (this.isConnectedToNetwork()) {
            // Online, the request goes to the presenter; offline, an ErrorResponse is built
            // locally with alert texts and sent through the same showError path, which re-enables
            // the button.
            this.presenter.fetchOldman(request)
        } else {
            val response = ErrorResponse()
            response.message.userTitle = getString(R.string.alert)
            response.message.userMessage = getString(R.string.message_internet_connection)
            showError(response)
        }
    }

    /**
     * If the response carries a buyCredit with a user, that user is saved to preferences; in every
     * case the screen returns RESULT_OK and closes.
     */
    override fun showResponse(response: BuyCreditResponse) {
        response.let {
            it.buyCredit?.let { buyCredit ->
                val user = buyCredit.user
                user?.let {

                    this.appPreferenceHelper.saveUser(user)
                }
            }
        }
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The message text is ignored: a new session is requested with the stored imei, and the
     * outcome arrives in onSessionResult. The cast throws if presenterSession is not a
     * SessionPresenter.
     */
    override fun showMessage(message: String) {
        (this.presenterSession as SessionPresenter).requestSession(this.appPreferenceHelper.imei)
    }

    /**
     * Recebe o resultado da activity que escaneia o QrCode
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppConstants.REQUEST_QRCODE
        // 101 is the request code ElderlyClickListener uses when it starts QrCodeCupomActivity.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK result with a "qrcode" extra is used, and the scanned code goes
                // through submitCode just like a typed one; a cancelled scan does nothing.
                data?.getStringExtra("qrcode")?.let { code ->
                    submitCode(code)
                }
            }
        } else {
            // Results for any other request code are left to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Seta o presenter
     */
    fun setPresenter(presenter: OldmanPresenterImpl) {
        this.presenter = presenter
    }

    /**
     * Exibe uma mensagem de erro
     */
    override fun showError(errorResponse: ErrorResponse) {
        // Re-enables sending so the user can retry after any failure, including the offline case.
        findViewById<MaterialButton>(ResourceIds.bt_send).enable(true)
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread {
            alertDialog = DialogBuilder(this).buildSimpleDialog(ContextCompat.getDrawable(this, R.drawable.ic_alert_message), errorResponse.message?.userTitle, errorResponse.message?.userMessage)
            // Without window focus the dialog is built and kept in alertDialog but not shown.
            if (hasWindowFocus()) {
                alertDialog?.show()
            }
            // Restores the label that setLoading(true) cleared.
            findViewById<Button>(ResourceIds.bt_send).text = getString(R.string.enviar_cupom)
        }

    }

    /**
     * Exibe ou esconde o loading
     */
    override fun setLoading(visible: Boolean) {
        // While loading, the button text is emptied so the progress bar shows in its place; hiding
        // the loading state restores the enviar_cupom label.
        if (visible) {
            findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(ResourceIds.bt_send).text = ""
        } else {
            findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(ResourceIds.bt_send).text = getString(R.string.enviar_cupom)
        }
    }

    /**
     * Tenta novamente a requisição
     */
    override fun onSessionResult(renewed: Boolean) {
        // Resends the last request once the session was renewed. Calling this before submitCode
        // has run throws, because request is lateinit.
        if (renewed) presenter.fetchOldman(request)
    }




}
