/*
 * Shows a form for registering a vehicle: the user picks a vehicle type from a horizontal list,
 * types a plate, model, year, state and city, and submits them through the vehicle presenter.
 * Edits to the plate run through two text watchers and updatePlateState, which enable or grey out
 * the submit button. submitVehicle keeps the built request in requestData; the presenter answers
 * through showVehicleResponse, showErrorMessage, showMessage and setLoading. showMessage asks the
 * session presenter for a refresh, and onSessionResult sends the kept request again, while a
 * successful response clears it.
 */
package app.ui.vehicle

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.Pelotas.bike.R

import app.vehicle.api.VehicleApi.RegisterVehicleRequest
import app.model.ErrorResponse
import app.model.VehicleType
import app.cache.model.VehicleResponse
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.bike.ui.Region
import app.bike.ui.PlateValidationWatcher
import app.bike.ui.DialogBuilder
import support.extensions.isConnectedToNetwork as hasInternetConnection
import support.extensions.visible
import c.a.a.a.f.model.Location2 as Location
import com.afollestad.materialdialogs.MaterialDialog
import app.prefs.AppPreferences
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.ui.adapter.VehicleAdapter
import app.ui.base.BaseNavigationFragment

import java.util.concurrent.atomic.AtomicBoolean

class NewVehicleFragment: BaseNavigationFragment(), VehicleView, SessionView,
    VehicleAdapter.OnOpenDialogListener, TextView.OnEditorActionListener {

    /**
     * Assigned in onCreateView from a new app component, so they must not be read before the view
     * is created.
     */
    lateinit var presenterSession : SessionContract
    lateinit var appPreferenceHelper: AppPreferences
    lateinit var presenter: VehiclePresenter
    /**
     * The last request built by submitVehicle. It is kept after sending so onSessionResult can
     * resend it, and it becomes null only after a successful response.
     */
    private var requestData: RegisterVehicleRequest? = null
    /**
     * Stays null until setVehicle stores a type, and submitVehicle does nothing while it is null.
     */
    private var vehicle: VehicleType? = null
    private var mainActivity: MainActivity? = null
    private var rootView: View? = null
    private var vehicleAdapter: VehicleAdapter? = null

    /**
     * Used as the input length cap on the plate field; updatePlateState checks for the same length
     * of 7.
     */
    private val plateMaxLength = 7

    private var alertDialog: MaterialDialog.Builder? = null

    /**
     * Shared between this fragment's own watcher and PlateValidationWatcher, which gets the same
     * instance.
     */
    private val plateValid = AtomicBoolean(false)

    /**
     * Each getter calls findViewById on rootView every time it is read, so reading one while
     * rootView is null throws.
     */
    private val bt_new_vehicle get() = rootView!!.findViewById<Button>(R.id.bt_new_vehicle)
    private val rv_vehicle get() = rootView!!.findViewById<RecyclerView>(R.id.rv_vehicle)
    private val editTextPlacaLetras get() = rootView!!.findViewById<EditText>(R.id.editTextPlacaLetras)
    private val tie_model get() = rootView!!.findViewById<EditText>(R.id.tie_model)
    private val tie_year get() = rootView!!.findViewById<EditText>(R.id.tie_year)
    private val tie_state get() = rootView!!.findViewById<AutoCompleteTextView>(R.id.tie_state)
    private val tie_city get() = rootView!!.findViewById<EditText>(R.id.tie_city)
    private val progressBar get() = rootView!!.findViewById<ProgressBar>(R.id.progressBar)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Builds a new component on each view creation and takes the session presenter, the
        // preferences and the vehicle presenter from it.
        val component = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(context))
            .build()
        presenterSession = component.settingsModule.provideSettingsStore()
        appPreferenceHelper = component.providePreferences()
        presenter = component.provideTraffic()
        presenter = component.provideTraffic()
        rootView = inflater.inflate(R.layout.fragment_new_vehicle, container, false)
        // The adapter is created only when the stored current info has vehicle types; otherwise it
        // stays null and the list shows nothing.
        appPreferenceHelper.getCurrentInfo()?.info?.vehicleType?.let {
            vehicleAdapter = VehicleAdapter(it, activity!!, this)
        }
        // Both presenters are bound to this fragment before the view is returned, so their
        // callbacks can reach the view methods below.
        presenter.bind(this)
        presenterSession.bind(this)
        presenterSession.attach(activity!!)
        presenter.attach(activity!!)
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity
        return rootView
    }

    /**
     * Restores the submit button and stops loading, then requests a session refresh with the
     * stored IMEI. The answer comes back through onSessionResult, which may resend requestData.
     */
    override fun showMessage(message: String) {
        bt_new_vehicle.visible(true)
        bt_new_vehicle.text = getString(R.string.cadatrar_card)
        setLoading(false)
        val imei = appPreferenceHelper.getImei()
        (presenterSession as SessionPresenter).requestSession(imei)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rv_vehicle.layoutManager = mLayoutManager
        rv_vehicle.adapter = vehicleAdapter
        tie_year.setOnEditorActionListener(this)

        val adapter = ArrayAdapter<String>(
            view.context,
            R.layout.select_dialog_item_material,
            resources.getStringArray(R.array.estados)
        )
        tie_state.setAdapter(adapter)

        // Runs once before the watchers are attached, so the button starts disabled while the
        // plate field is empty.
        updatePlateState()

        editTextPlacaLetras.filters = arrayOf(InputFilter.LengthFilter(plateMaxLength))

        bt_new_vehicle.setOnClickListener {
            submitVehicle()
        }

        editTextPlacaLetras.addTextChangedListener(
            PlateValidationWatcher(editTextPlacaLetras, context!!, plateValid)
        )

        editTextPlacaLetras.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-blank text sets the flag to true. updatePlateState then also requires
                // the length and the character pattern.
                val valid = !(s.isNullOrBlank())
                plateValid.set(valid)
                updatePlateState()
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        // Compares a fixed string with each Region code. A branch runs only if one code matches,
        // and it prefills city and state from the matching Location entry; if none match, both
        // fields stay as they are.
        when ("pelotas") {
            Region.RECIFE.code -> {
                tie_city.setText(Location.RECIFE.city)
                tie_state.setText(Location.RECIFE.state)
            }
            Region.RIO_BRANCO.code -> {
                tie_city.setText(Location.RIO_BRANCO.city)
                tie_state.setText(Location.RIO_BRANCO.state)
            }
            Region.SANTOS.code -> {
                tie_city.setText(Location.SANTOS.city)
                tie_state.setText(Location.SANTOS.state)
            }
        }

    }

    /**
     * Enables the button only if the flag is set, the plate has exactly 7 characters and it
     * matches the pattern; every other case falls through to the grey, disabled style.
     */
    private fun updatePlateState() {
        val plate = editTextPlacaLetras.text.toString()
        val plateLengthOk = (plate.length == 7)
        val plateOk = plateValid.get() && plateLengthOk

        if (plateOk) {
            // Letters of either case are accepted. For example, "ABC1D23" passes: A, B and C are
            // letters, and positions 3, 5 and 6 hold the digits 1, 2 and 3. "AB12345" fails
            // because its third character is a digit.
            var allowed = plate.matches(Regex("^[a-zA-Z0-9]+$"))

            // Three letters, then digits; the fifth character may also be a letter
            if (plate.length == 7) {
                val firstThree = plate.substring(0, 3)
                allowed = allowed && firstThree.matches(Regex("^[a-zA-Z]+$"))
                        && Character.isDigit(plate[3])
                        && Character.isDigit(plate[5])
                        && Character.isDigit(plate[6])
            }

            if (allowed) {
                val buttonContext = context!!
                bt_new_vehicle.setBackgroundColor(ContextCompat.getColor(buttonContext, R.color.colorPrimary))
                bt_new_vehicle.setTextColor(ContextCompat.getColor(buttonContext, R.color.white))
                bt_new_vehicle.isClickable = true
                bt_new_vehicle.isEnabled = true
                return
            }
        }

        val buttonContext = context!!
        bt_new_vehicle.setBackgroundColor(ContextCompat.getColor(buttonContext, R.color.semi_gray))
        bt_new_vehicle.setTextColor(ContextCompat.getColor(buttonContext, R.color.white))
        bt_new_vehicle.isClickable = false
        bt_new_vehicle.isEnabled = false
    }

    /**
     * Stores the type chosen in the vehicle list; submitVehicle reads its type field.
     */
    override fun setVehicle(vehicle: VehicleType) {
        this.vehicle = vehicle
    }

    /**
     * Saves the returned vehicle list, throwing if it is null, and clears requestData so that a
     * later session refresh cannot register the vehicle twice. It then empties the plate, model
     * and year fields and navigates to the park item.
     */
    override fun showVehicleResponse(response: VehicleResponse) {
        appPreferenceHelper.saveVehicles(response.vehicleResponse?.vehicles!!)
        requestData = null
        editTextPlacaLetras.text!!.clear()
        tie_model.text!!.clear()
        tie_year.text!!.clear()
        mainActivity?.clickNavItem(R.id.nav_park)
    }

    private fun submitVehicle() {
        vehicle?.let {
            // The button is hidden while the request is pending; showMessage and showErrorMessage
            // make it visible again.
            bt_new_vehicle.visible(false)
            // With no stored user, an empty global id is sent.
            val globalId = appPreferenceHelper.getUser()?.globalId ?: ""

            val params = mapOf(
                "plate" to editTextPlacaLetras.text.toString(),
                "type" to it.type.toString(),
                "model" to tie_model.text.toString(),
                "year" to tie_year.text.toString(),
                "state" to tie_state.text.toString(),
                "city" to tie_city.text.toString(),
                "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
                "globalid" to globalId
            )

            requestData = RegisterVehicleRequest(params)

            // Recolher o teclado
            activity?.let { currentActivity ->
                val view = currentActivity.currentFocus

                if (view != null) {
                    val imm: InputMethodManager = currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            if (context!!.hasInternetConnection()) {
                requestData?.let { request ->
                    (presenter as VehiclePresenterImpl).registerCard(request)
                }
            } else {
                // When there is no network, no request is sent and the same error dialog as for
                // server errors is shown, which also brings the button back.
                val error = ErrorResponse()
                error.message.userTitle = getString(R.string.alert)
                error.message.userMessage = getString(R.string.message_internet_connection)
                showErrorMessage(error)
            }
        }
    }

    override fun showErrorMessage(error: ErrorResponse) {
        bt_new_vehicle.visible(true)

        alertDialog = DialogBuilder(context).buildSimpleDialog(
            ContextCompat.getDrawable(activity!!, R.drawable.ic_alert_message),
            error.message.userTitle,
            error.message.userMessage
        )

        // The dialog is built every time, but it is shown only while the fragment is attached to
        // its activity.
        if (this.isAdded) {
            alertDialog?.show()
        }

        bt_new_vehicle.text = getString(R.string.cadatrar_card)
    }

    /**
     * With loading on, the button text is blanked and the progress bar shows in its place. With
     * loading off, the button takes the enabled style without checking the plate again.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            progressBar.visibility = View.VISIBLE
            bt_new_vehicle.text = ""
        }
        else {
            if (rootView != null) {
                val buttonContext = context!!
                bt_new_vehicle.setBackgroundColor(ContextCompat.getColor(buttonContext, R.color.colorPrimary))
                bt_new_vehicle.setTextColor(ContextCompat.getColor(buttonContext, R.color.white))
                bt_new_vehicle.isClickable = true
                bt_new_vehicle.isEnabled = true
            }

            // The progress bar is hidden only while the fragment is attached.
            if (this.isAdded) progressBar.visibility = View.GONE

            bt_new_vehicle.text = getString(R.string.cadatrar_card)
        }
    }

    /**
     * Resends the kept request only when the session was refreshed; when no request is kept,
     * nothing happens.
     */
    override fun onSessionResult(refreshed: Boolean) {
        if (!refreshed) return
        requestData?.let { request ->
            (presenter as VehiclePresenterImpl).registerCard(request)
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the presenter whenever the fragment stops.
        presenter.clear()
    }

    /**
     * Registered only on the year field. Done submits only when the plate has enabled the button,
     * and it is consumed either way; other actions return false so they get the default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (bt_new_vehicle.isEnabled) submitVehicle()
            return true
        }
        return false
    }
}
