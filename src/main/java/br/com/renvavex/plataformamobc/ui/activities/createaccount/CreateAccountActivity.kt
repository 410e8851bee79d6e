/*
 * Builds the app component with this activity as the preferences context, then attaches and binds
 * both presenters before any click can send. createAccount collects the trimmed form fields and
 * the stored IMEI, and shows loading. It then adds the interactor's addUser call, with
 * presenterLogin as listener, to the presenter's subscriptions, and onPause clears those
 * subscriptions. Replies come back through the LoginView callbacks. A "Session" message starts a
 * renewal, and a successful renewal sends the form again.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

import app.account.api.AccountRequests.AddUserRequest
import app.bike.ui.DialogBuilder
import app.bike.ui.RequestHelper
import app.cache.model.LoginResponse
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.login.presenter.LoginInteractorImpl
import app.login.presenter.LoginPresenterImpl
import app.login.presenter.LoginView
import app.model.ErrorResponse
import app.prefs.AppPreferences
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.ui.base2.BaseActivity

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import support.extensions.enable

/**
 * Account creation (ADD_USER): sends the AddUserRequest fields; the reply is handled like a login,
 * so the new user is stored and MainActivity opens.
 */
class CreateAccountActivity : BaseActivity(), LoginView, SessionView {

    lateinit var presenterSession: SessionContract
    lateinit var presenterLogin: LoginPresenterImpl
    lateinit var appPreferenceHelper: AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = DaggerAppComponent.builder()
                .preferencesProvider(PreferencesProvider(this))
                .build()
        presenterSession = component.settingsModule.provideSettingsStore()
        presenterLogin = component.provideVehicle()
        appPreferenceHelper = component.providePreferences()

        setContentView(R.layout.activity_create_account)

        // Both presenters are attached and bound here because createAccount later reads
        // presenterLogin.context and presenterLogin.view.
        presenterLogin.attach(this)
        presenterSession.attach(this)
        presenterLogin.bind(this)
        presenterSession.bind(this)

        findViewById<ImageButton>(R.id.bt_back).setOnClickListener { onBackPressed() }
        findViewById<MaterialButton>(R.id.bt_create_account).setOnClickListener { createAccount() }
    }

    override fun onPause() {
        super.onPause()
        presenterLogin.clear()
        presenterSession.clear()
    }

    /**
     * Trims whitespace from both ends of the input's text. For example, " Ana " is sent as "Ana",
     * and an empty field is sent as it is.
     */
    private fun field(id: Int) = findViewById<TextInputEditText>(id).text.toString().trim()

    fun createAccount() {
        // Every value is a String taken from the form, except imei, which comes from the stored
        // preferences untrimmed.
        val request = AddUserRequest(mapOf(
                "name" to field(R.id.ed_name),
                "email" to field(R.id.ed_email),
                "cellphone" to field(R.id.ed_cellphone),
                "cpf" to field(R.id.ed_cpf),
                "password" to field(R.id.ed_password),
                "dob" to field(R.id.ed_dob),
                "imei" to appPreferenceHelper.getImei(),
                "elderlyCode" to field(R.id.ed_elderly_code)
        ))
        // setLoading2(true) disables the create button, so a repeated tap cannot start a second
        // request while this one runs.
        presenterLogin.view.setLoading2(true)
        // The cast only holds while the component provides a LoginInteractorImpl. The call is kept
        // in the same presenter's subscriptions that onPause clears.
        presenterLogin.subscriptions.add(
                (presenterLogin.loginInteractor as LoginInteractorImpl).addUser(presenterLogin.context, request, presenterLogin)
        )
    }

    override fun setLoading2(show: Boolean) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = if (show) View.VISIBLE else View.GONE
        // The button is disabled while loading and enabled again when loading stops.
        findViewById<MaterialButton>(R.id.bt_create_account).enable(!show)
    }

    /**
     * The new account stays signed in, as a login with "keep connected" does.
     */
    override fun showResponse(response: LoginResponse) {
        // The whole reply is saved first. A reply without login or user still gets saved, but then
        // neither the default config nor the tokens are set.
        appPreferenceHelper.saveLogin(response)
        response.login?.user?.let { user -> RequestHelper.defaultConfig = user }
        // Stores the new user token and overwrites the access token, so an access token from
        // earlier is not kept next to it.
        response.login?.user?.userToken?.let { token ->
            appPreferenceHelper.setUserToken(token)
            appPreferenceHelper.setAccessToken("")
        }
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK makes MainActivity the only activity of a new task, so
        // Back cannot return to the form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        ActivityCompat.finishAffinity(this)
    }

    /**
     * Shows the user-facing title and message from the error reply's message.
     */
    override fun showError(error: ErrorResponse) {
        DialogBuilder(this).buildSimpleDialog(
                ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                error.message.userTitle,
                error.message.userMessage
        ).show()
    }

    /**
     * "Session" from the observer: the session is renewed, and onSessionResult sends again. Any
     * other message comes from the session request itself and is shown.
     */
    override fun showMessage(message: String) {
        // Loading stops in both branches, whether a renewal starts or an error is shown.
        setLoading2(false)
        // This is an exact comparison: any other text, even with different letter case, is shown
        // as an error.
        if (message == "Session") {
            (presenterSession as SessionPresenter).requestSession(appPreferenceHelper.getImei())
        } else {
            DialogBuilder(this).buildSimpleDialog(
                    ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                    getString(R.string.we_are_sorry),
                    message
            ).show()
        }
    }

    override fun onSessionResult(renewed: Boolean) {
        if (renewed) {
            // Sends again from the current field contents. A failed renewal does nothing here and
            // shows no message.
            createAccount()
        }
    }

    /**
     * Connectivity returning does not resend; only the button or a renewed session calls
     * createAccount.
     */
    override fun onConnectivityRestored() {
    }
}
