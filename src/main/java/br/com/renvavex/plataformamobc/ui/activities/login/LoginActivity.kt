/*
 * Drives a phone-and-password sign-in screen backed by a login presenter and a session presenter.
 * onCreate builds a dependency component, wires both presenters, styles the texts and fields, and
 * asks for the phone state permission before a device identifier is stored in preferences. Two
 * validity flags gate the login button and the keyboard Done action. attemptLogin builds a
 * ServerLoginRequest from the inputs and stored tokens, then either starts the request through the
 * presenter's interactor or shows an offline error. Results return as showResponse, which stores
 * tokens and restarts into MainActivity, or as showError and showMessage; a message triggers a
 * session request whose success retries the login.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import support.extensions.enable
import support.extensions.isConnectedToNetwork
import support.extensions.loadDrawablePrefix

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

import app.resources.ResourceIds
import app.model.ErrorResponse
import app.cache.model.LoginResponse
import app.prefs.AppPreferences
import app.account.api.AccountRequests.ServerLoginRequest
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.ui.base2.BaseActivity
import app.login.presenter.EmailTextWatcher
import app.login.presenter.ForgotPasswordClickListener
import app.login.presenter.LoginInteractorImpl
import app.login.presenter.LoginPresenter
import app.login.presenter.LoginPresenterImpl
import app.login.presenter.LoginView
import app.login.presenter.PasswordTextWatcher
import app.login.presenter.PermissionDialogListener
import app.login.presenter.ShowPasswordListener
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.bike.ui.DialogBuilder
import app.bike.ui.RequestHelper

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.afollestad.materialdialogs.MaterialDialog

import pub.devrel.easypermissions.EasyPermissions

class LoginActivity : BaseActivity(), LoginView, SessionView, TextView.OnEditorActionListener, EasyPermissions.PermissionCallbacks {

    /**
     * Cast to SessionPresenter in showMessage, so the component must supply that concrete type.
     */
    lateinit var presenterSession: SessionContract
    /**
     * Cast to LoginPresenterImpl in attemptLogin; any other implementation there throws
     * ClassCastException.
     */
    lateinit var presenterLogin: LoginPresenter
    /**
     * Rebuilt on every attemptLogin call from the current field text and stored tokens.
     */
    lateinit var login: ServerLoginRequest
    lateinit var appPreferenceHelper: AppPreferences

    //Valid flags
    var phoneValid: Boolean = false
    /**
     * Both flags start false, so the updateLoginButton call in onCreate leaves the button disabled
     * until they change.
     */
    var passwordValid: Boolean = false
    /**
     * Holds the permission dialog builder first, then is replaced by each error dialog built in
     * showError.
     */
    var permissionDialog: MaterialDialog.Builder? = null

    val requestCode = 100
    val rationaleRequestCode = 1
    /**
     * Only element 0 is checked in onCreate.
     */
    val requiredPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = DaggerAppComponent.builder()
                .preferencesProvider(PreferencesProvider(this))
                .build()

        // The session contract, the first login presenter and the preferences all come from the
        // component built with this activity as preferences provider.
        presenterSession = component.settingsModule.provideSettingsStore()
        presenterLogin = component.parkingModule.provideParkingStore()
        appPreferenceHelper = component.providePreferences()

        // attachPresenter overwrites the value set two lines above, so the provideVehicle
        // presenter is the one attached, bound and cast in attemptLogin.
        attachPresenter(component.provideVehicle())

        setContentView(R.layout.activity_login)
        // The token arrives asynchronously and is only written to preferences; a login attempted
        // before it arrives sends whatever token the preferences already held.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(this) { instanceIdResult ->
            val newToken = instanceIdResult.token
            Log.e("newToken", newToken)
            appPreferenceHelper.setFirebaseToken(newToken)
        }

        presenterLogin.attach(this)
        presenterSession.attach(this)

        presenterSession.bind(this)
        presenterLogin.bind(this)

        // Below API 23 the permission is granted at install time, so the identifier is saved at
        // once; on newer versions saveImei runs from onPermissionsGranted instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, requiredPermissions[0]) !=
                PackageManager.PERMISSION_GRANTED) {

                val dialogBuilder = DialogBuilder(this)
                val stringPermissao = getString(R.string.permissao)
                val segurancaOk = getString(R.string.seguranca)
                val dialogListener = PermissionDialogListener(this)

                // Non-cancelable dialog explaining why the phone state permission is needed
                val builder = MaterialDialog.Builder(dialogBuilder.context)
                builder.titleColorRes(R.color.colorPrimary)
                builder.contentColorRes(R.color.greyish_brown)
                builder.title(stringPermissao)
                builder.content(segurancaOk)
                builder.onPositive(dialogListener)
                builder.positiveText(R.string.simple_dialog_text_button)
                builder.positiveColorRes(R.color.colorPrimary)
                builder.cancelable(false)
                builder.canceledOnTouchOutside(false)
                permissionDialog = builder

                // The window has no focus yet during onCreate, so the dialog is shown at once.
                permissionDialog?.show()
            }
        } else {
            saveImei()
        }

        val bgImage = findViewById<ImageView>(ResourceIds.iv_background)
        // The double-bang throws if asContext returns null.
        val myColor = ContextCompat.getColor(asContext()!!, R.color.colorPrimary)
        bgImage.setColorFilter(myColor, PorterDuff.Mode.MULTIPLY)

        // Masking drops the alpha byte: 0xFF1A2B3C gives "#1a2b3c". toHexString drops leading
        // zeros, so 0x0000AB12 gives "#ab12".
        val colorHexStr = "#" + Integer.toHexString(
            ContextCompat.getColor(this, R.color.term_button_color) and 0x00FFFFFF
        )

        // The colour string is formatted into the HTML resource before it is parsed.
        val text = getString(R.string.fazer_login_title, colorHexStr)
        // The two-argument fromHtml exists only from API 24; older versions use the deprecated
        // single-argument form.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(text)
        }

        val tvFazerLoginStr = findViewById<TextView>(ResourceIds.tv_do_login)
        tvFazerLoginStr.text = result

        val tvPassword = findViewById<TextView>(ResourceIds.tv_senha)
        val resultPassword = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.description_senha, colorHexStr), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(getString(R.string.description_senha, colorHexStr))
        }
        tvPassword.text = resultPassword

        // The same view shows the styled password text and opens the forgot-password flow.
        findViewById<TextView>(ResourceIds.tv_senha).setOnClickListener(ForgotPasswordClickListener(this))

        val tieTelefone = findViewById<TextInputEditText>(ResourceIds.tiedit_telefone)
        tieTelefone.loadDrawablePrefix(R.drawable.ic_cadastro_cpf_copy)

        val tiePassword = findViewById<TextInputEditText>(ResourceIds.tie_senha)
        tiePassword.loadDrawablePrefix(R.drawable.ic_login_senha_copy)

        updateLoginButton()

        findViewById<TextInputEditText>(ResourceIds.tiedit_telefone).addTextChangedListener(EmailTextWatcher(this))
        findViewById<TextInputEditText>(ResourceIds.tie_senha).addTextChangedListener(PasswordTextWatcher(this))

        findViewById<ImageButton>(ResourceIds.bt_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<CheckBox>(ResourceIds.tv_mostrar_senha).setOnCheckedChangeListener(ShowPasswordListener(this))

        // Prefills the phone that attemptLogin last saved under this key; an empty value leaves
        // the field untouched.
        if (appPreferenceHelper.prefs.getString("PREF_KEY_CURRENT_USER_EMAIL", "").toString().isNotEmpty()){
            findViewById<TextInputEditText>(ResourceIds.tiedit_telefone).setText(appPreferenceHelper.prefs.getString("PREF_KEY_CURRENT_USER_EMAIL", "").toString())
        }

        // Only the password field routes keyboard actions to onEditorAction.
        findViewById<TextInputEditText>(ResourceIds.tie_senha).setOnEditorActionListener(this)

        // Login button
        findViewById<MaterialButton>(ResourceIds.bt_login).setOnClickListener {
            attemptLogin()
        }
    }

    /**
     * Done is consumed even when a flag is false, so nothing happens then; other actions return
     * false and get default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var handled = false

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (phoneValid && passwordValid) {
                attemptLogin()
            }
            handled = true
        }
        return handled
    }

    /**
     * Attach and bind run only in onCreate, so resuming after this pause does not attach the
     * presenters again here.
     */
    override fun onPause() {
        super.onPause()
        presenterLogin.clear()
        presenterSession.clear()
    }

    /**
     * Showing empties the button text so only the spinner shows; only hiding restores the label
     * and re-enables the button.
     */
    override fun setLoading2(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(ResourceIds.bt_login).text = ""
        } else {
            findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(ResourceIds.bt_login).text = getString(R.string.acessar)
            findViewById<MaterialButton>(ResourceIds.bt_login).enable(true)
        }
    }

    /**
     * The session presenter reports a stored session with true; a login that was refused for a
     * lost session is then sent again.
     */
    override fun onSessionResult(renewed: Boolean) {
        if (renewed) {
            attemptLogin()
        }
    }

    /**
     * The show argument is ignored; every call starts a login attempt.
     */
    fun onLoginRequested(show: Boolean) {
        attemptLogin()
    }

    fun attachPresenter(presenter: LoginPresenterImpl) {
        this.presenterLogin = presenter
    }

    /**
     * Sets the built-in flags and also calls the enable extension, keeping both in step with the
     * two validity flags.
     */
    fun updateLoginButton() {
        val isClickable = phoneValid && passwordValid
        findViewById<MaterialButton>(ResourceIds.bt_login).isClickable = isClickable
        findViewById<MaterialButton>(ResourceIds.bt_login).isEnabled = isClickable
        findViewById<MaterialButton>(ResourceIds.bt_login).enable(isClickable)
    }

    /**
     * Stores the whole response first, then publishes the user as RequestHelper's default
     * configuration.
     */
    override fun showResponse(loginResponse: LoginResponse) {
        appPreferenceHelper.saveLogin(loginResponse)

        loginResponse.login?.user?.let { user ->
            RequestHelper.defaultConfig = user
        }

        // Checked keeps the token as user token and clears the access token; unchecked does the
        // reverse. A null token changes neither.
        if (findViewById<Switch>(ResourceIds.sw_connective).isChecked) {
            loginResponse.login?.user?.userToken?.let { token ->
                appPreferenceHelper.setUserToken(token)
                appPreferenceHelper.setAccessToken("")
            }
        } else {
            loginResponse.login?.user?.userToken?.let { token ->
                appPreferenceHelper.setUserToken("")
                appPreferenceHelper.setAccessToken(token)
            }
        }

        // CLEAR_TASK with NEW_TASK makes MainActivity the new task root, and finishAffinity also
        // closes this screen and any activity below it.
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        ActivityCompat.finishAffinity(this)
    }

    /**
     * getImei returns an empty string when the permission is missing or the identifier is null;
     * either case stores a fixed fallback value instead.
     */
    fun saveImei() {
        val imei: String
        if (getImei(asContext()) == "") {
            // Fallback when the device identifier is not available
            imei = "351609182230584"
        } else {
            imei = getImei(asContext())
        }

        appPreferenceHelper.prefs.edit {
            putString("PREF_KEY_IMEI", imei)
        }
    }

    /**
     * Re-enables the button before building the dialog, so the user can retry even when the dialog
     * is not shown.
     */
    override fun showError(error: ErrorResponse) {
        findViewById<MaterialButton>(ResourceIds.bt_login).isEnabled = true
        findViewById<MaterialButton>(ResourceIds.bt_login).enable(true)
        val dialogHelper = DialogBuilder(this)
        val apiError = error.message
        permissionDialog = dialogHelper.buildDialog(
            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
            apiError.userTitle,
            apiError.userMessage,
            getString(R.string.ok),
            MaterialDialog.SingleButtonCallback { dialog, _ ->
                if (error.message.action && error.message.actionRedirect == "WEB") {
                    // Opens the error's URL only when its action flag is set and its redirect is
                    // exactly "WEB".
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(error.message.url)
                    startActivity(i)
                }
                dialog.dismiss()
            }
        )

        // Without window focus the dialog is built but never shown, yet the button label is still
        // restored below.
        if (hasWindowFocus()) {
            permissionDialog?.show()
        }
        findViewById<MaterialButton>(ResourceIds.bt_login).text = getString(R.string.acessar)
    }

    /**
     * The message text is not displayed; the loading state ends and a session is requested with
     * the stored identifier, whose result arrives in onSessionResult.
     */
    override fun showMessage(message: String) {
        findViewById<MaterialButton>(ResourceIds.bt_login).isEnabled = true
        findViewById<MaterialButton>(ResourceIds.bt_login).enable(true)
        setLoading2(false)
        (presenterSession as SessionPresenter).requestSession(appPreferenceHelper.getImei())
    }

    /**
     * Restored connectivity retries the login with whatever the fields hold.
     */
    override fun onConnectivityRestored() {
        attemptLogin()
    }

    /**
     * Each call hides the keyboard and disables the button before any network check, so showError
     * or a presenter callback has to re-enable it.
     */
    fun attemptLogin() {
        val imm =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<TextInputEditText>(ResourceIds.tie_senha).windowToken, 0)
        findViewById<MaterialButton>(ResourceIds.bt_login).isEnabled = false
        findViewById<MaterialButton>(ResourceIds.bt_login).enable(false)

        val mAuthPhone = findViewById<TextInputEditText>(ResourceIds.tiedit_telefone).text.toString()
        val mAuthPassword = findViewById<TextInputEditText>(ResourceIds.tie_senha).text.toString()
        val firebaseToken = appPreferenceHelper.getFirebaseToken()
        val userToken = appPreferenceHelper.getUserToken()
        val imei = appPreferenceHelper.getImei()

        login = ServerLoginRequest(mAuthPhone, mAuthPassword, firebaseToken, userToken, imei)

        // Saved before the network check, so even an offline attempt's phone is prefilled next
        // time.
        val userPhone = findViewById<TextInputEditText>(ResourceIds.tiedit_telefone).text.toString()
        appPreferenceHelper.prefs.edit {
            putString("PREF_KEY_CURRENT_USER_EMAIL", userPhone)
        }

        val bundle = Bundle()
        // The analytics login event is logged for every attempt, with an empty bundle and before
        // any result.
        PlataformaMobcApplication.firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)

        if (this.isConnectedToNetwork()){
            // Shows the loading state and starts the login request through the interactor
            val presenter = presenterLogin as LoginPresenterImpl
            presenter.view.setLoading2(true)
            presenter.subscriptions.add(
                (presenter.loginInteractor as LoginInteractorImpl).getUser(presenter.context, login, presenter)
            )
        } else {
            // Only the user message is set; the title and other fields keep the ErrorResponse
            // defaults.
            showError(ErrorResponse().apply {
                message.userMessage = getString(R.string.message_internet_connection)
            })
        }
    }

    /**
     * On denial saveImei does not run, so the stored identifier keeps its earlier value.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Grant triggers saveImei, which now can read the real identifier.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        saveImei()
    }

    /**
     * Uses the imei property from API 26 and deviceId before it; returns an empty string without
     * the permission or when the value is null.
     */
    @SuppressLint("HardwareIds")
    fun getImei(context: Context): String {
        val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED) {
            val imei = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephonyManager.imei
            } else {
                @Suppress("DEPRECATION")
                telephonyManager.deviceId
            }
            return imei ?: ""
        }
        return ""
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
