/*
 * Confirms a parking purchase for one vehicle. It shows the vehicle, the chosen rate and the
 * payment method, and lets the user change the rate and payment through child activities (request
 * codes 2 and 7) and pick an alarm lead time. It then sends either a debit request through the
 * debit presenter or an activation request through the parking presenter. The selections live in
 * the companion object, so they outlast a finished instance until resetState clears them.
 * Presenter results come back through showActivation, showResponse, showError and setLoading.
 * Touches are blocked with FLAG_NOT_TOUCHABLE while a request runs, and the flag is cleared when a
 * result or an error arrives.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import support.extensions.enable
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
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import br.com.renvavex.Pelotas.bike.R
import app.model.CreditCard
import app.model.ErrorResponse
import app.model.Info
import app.model.User
import app.model.Usage
import app.model.Vehicle
import app.model.ZaeRate
import app.cache.model.ActivateParkingResponse
import app.cache.model.DebitUrlResponse
import api.account.DeditoApi.DeditoRequest
import api.parking.ParkingApi.ActivateParkingRequest
import app.prefs.AppPreferences
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider as PreferencesModule
import app.ui.base2.BaseActivity
import app.payment.login.DebitContract
import app.payment.login.DebitPresenter
import app.payment.login.DebitView
import app.parking.activation.ConfirmBuyZaeCallback
import app.parking.activation.ParkingPresenter
import app.parking.activation.ParkingPresenterImpl
import app.parking.activation.ParkingView
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.bike.ui.AppConstants.PlateRecord as AlarmEntry
import app.bike.ui.Region as City
import app.bike.ui.DialogBuilder
import app.alarm.AlarmScheduler
import app.alarm.AlarmScheduler.alarmEnabled
import app.alarm.AlarmScheduler.cancelPrevious
import app.alarm.AlarmScheduler.scheduleAlarm
import br.com.renvavex.plataformamobc.utils.enuns.AlarmTimeEnum
import c.a.a.a.f.model.CardRenewalAction
import c.a.a.a.f.model.PaymentKind as PaymentMethodsEnum
import c.a.a.a.f.model.ScreenId
import c.a.a.a.f.model.TicketAction
import c.a.a.a.f.model.PaymentMethod as TypePaymentEnum
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.squareup.picasso.Picasso
import androidx.work.WorkManager
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject

/**
 * Private read-only aliases over model properties, visible only in this file; they add no logic of
 * their own.
 */
private val Vehicle.currentUsage: Usage? get() = usage
private val Usage.isActive: Boolean get() = actived
private val CreditCard.cardNumber: String? get() = number
private val CreditCard.imageUrl: String? get() = image
private val ErrorResponse.error get() = message

/**
 * Serves as the view for the parking, debit and session presenters, so each presenter reports back
 * through the overrides below.
 */
class ConfirmBuyZaeActivity : BaseActivity(), DebitView, ParkingView, SessionView{
    /**
     * Builder of the most recent alert. It is set by setSelectedRate and showError even when the
     * alert could not be shown because the window had no focus.
     */
    private var loadingDialog: MaterialDialog.Builder? = null
    /**
     * The alert actually on screen, if any. onPause and onResume use it to hide the alert and show
     * it again.
     */
    private var shownDialog: MaterialDialog? = null
    /**
     * Set by onPause only when it cancelled a visible alert, and consumed by onResume.
     */
    private var dialogPausedOpen = false
    /**
     * Injected, then assigned again in onCreate from the component. The click handler casts it to
     * ParkingPresenterImpl, so it must hold that type.
     */
    @Inject
    lateinit var presenter: ParkingPresenter
    /**
     * The click handler casts this to DebitPresenter before calling doDebit.
     */
    @Inject
    lateinit var debitPresenter: DebitContract
    @Inject
    lateinit var presenterSession: SessionContract
    /**
     * Rate shown on screen and sent as rateToken. It can be a placeholder with type "T" whose
     * title and description are "default".
     */
    private var selectedRate: ZaeRate? = null
    @Inject
    lateinit var appPreferenceHelper: AppPreferences
    /**
     * Read once from the "vehicle" extra and null when it is absent. Many paths below dereference
     * it with !!, so a missing extra throws there.
     */
    private val vehicle by lazy{
        intent.getParcelableExtra<Vehicle>("vehicle")
    }
    private var lastLocation: LatLng? = null
    private var vehicleLocation: LatLng? = null
    /**
     * This and ticket are only read in the debit map, so that request carries "0" and an empty
     * ticket unless they are set elsewhere.
     */
    private var value: Int? = 0
    private var ticket = ""
    /**
     * Taken from the ATIVAR_RENOVAR extra and forwarded unchanged to ZaeRateActivity when the rate
     * row is tapped.
     */
    private var activationType = 0
    private var debitRequest: DeditoRequest? = null
    private var activateRequest: ActivateParkingRequest? = null
    private var userInfo: User? = null
    /**
     * Defaults to ATIVAR unless the parking-type extra overrides it. Its label is sent as
     * parkingType, and RENOVAR together with an active usage selects the current rate.
     */
    private var parkingAction = TicketAction.ATIVAR
    /**
     * Screen text entries from preferences. Lookups by name (ZAE_CONFIRM_SALE, PARKING_OPTION,
     * PAYMENT_OPTION) fall back to string resources when an entry is missing.
     */
    private var infos: ArrayList<Info>? = null
    private var selectedInfo: Info? = null

    /**
     * Static state shared by every instance. Child activity results write here, and it survives
     * finish() until resetState runs. An empty formPayment means no payment method has been
     * chosen, and the buy button logic relies on that.
     */
    companion object {
        var zaeRate : ZaeRate? = null
        var formPayment = ""
        var cardType = TypePaymentEnum.CREDIT
        var creditCard: CreditCard? = CreditCard()
        /**
         * Rebuilt on each showAlarmPicker call so that its positions line up with the alarms list
         * there.
         */
        var alarmList: MutableList<String> = mutableListOf()
        /**
         * Filled in initViews, keyed by TypePaymentEnum.value. The CARD branch of
         * showPaymentOption reads it to build the card suffix.
         */
        var paymentLabels : MutableMap<String,String> = mutableMapOf()
        var bonusId = ""
        var cardLabel = ""
        var cardDescription = ""
        var selectedPayment = PaymentMethodsEnum.DEFAULT
        /**
         * Label of the chosen alarm lead time. Left at NEVER.label, it makes showActivation fall
         * back to the stored entry's timeoutMinutes.
         */
        var alarmMinutes = AlarmTimeEnum.NEVER.label
    }

    /**
     * Restores every companion field to its start value. It runs on the back button, on system
     * back, after activation and after the debit URL arrives. It leaves instance fields and the
     * AlarmScheduler flags untouched.
     */
    private fun resetState() {
        zaeRate =null
        bonusId = ""
        formPayment = ""
        cardType = TypePaymentEnum.CREDIT
        creditCard = CreditCard()
        alarmList = mutableListOf()
        selectedPayment = PaymentMethodsEnum.DEFAULT
        alarmMinutes = AlarmTimeEnum.NEVER.label
        cardDescription = ""
        cardLabel = ""
        paymentLabels = mutableMapOf()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_buy_zae)
        val component = DaggerAppComponent.builder().preferencesProvider(
            PreferencesModule(this)).build() as DaggerAppComponent
        presenter = component.provideLocation()
        debitPresenter = component.provideSync()
        presenterSession = component.settingsModule.provideSettingsStore()
        appPreferenceHelper = component.providePreferences()
        setParkingPresenter(component.provideLocation())
        setPresenterDebit(component.provideSync())

        presenterSession.attach(this)
        presenterSession.bind(this)

        presenter.apply {
            attach(this@ConfirmBuyZaeActivity)
            bind(this@ConfirmBuyZaeActivity)
        }

        debitPresenter.apply {
            attach(this@ConfirmBuyZaeActivity)
            bind(this@ConfirmBuyZaeActivity)
        }

        initViews()
    }

    @SuppressLint("CheckResult")
    private fun initViews() {
        appPreferenceHelper.apply {
            infos = screenLanguages
        }
        selectedInfo = infos?.firstOrNull { it.name == ScreenId.ZAE_CONFIRM_SALE.label }
        if (selectedInfo != null) {
            findViewById<TextView>(R.id.tv_title).text = selectedInfo?.title
            findViewById<MaterialButton>(R.id.bt_buy_zae).text = selectedInfo?.title
        }

        // Both branches end up calling showPaymentOption(selectedPayment), so a method chosen
        // earlier and kept in the companion is shown again.
        if (selectedPayment == PaymentMethodsEnum.DEFAULT) showPaymentOption(PaymentMethodsEnum.DEFAULT)
        else showPaymentOption(selectedPayment)

        // A renewal extra hides the alarm switch, although the city check further down can make it
        // visible again.
        if (intent.hasExtra(CardRenewalAction.ATIVAR_RENOVAR.label)) {
            activationType = intent.getIntExtra(CardRenewalAction.ATIVAR_RENOVAR.label,0)
            findViewById<Switch>(R.id.cb_alarm).visibility = View.GONE
        }

        if (intent.hasExtra(TicketAction.EXTRA_PARKING_TYPE_ENUM.label)) {
            // The !! throws if the key exists but holds no parcelable of that type.
            parkingAction = intent.getParcelableExtra(TicketAction.EXTRA_PARKING_TYPE_ENUM.label)!!
        }

        appPreferenceHelper.apply{
            userInfo = user
        }
        val zaeRates = appPreferenceHelper.rate?.zaeRates

        if (intent.hasExtra("location")) {
            lastLocation = intent.getParcelableExtra("location")
        }

        if (intent.hasExtra("location_vehicle")) {
            vehicleLocation = intent.getParcelableExtra("location_vehicle")
        }

        // The rate is resolved in this order: an explicit "ZaeRate" extra; otherwise, for a
        // renewal of an active usage, the rate whose type matches the vehicle and whose id matches
        // the usage cardCode; otherwise a "T" placeholder. For example, vehicle type "C" with
        // cardCode "12" picks the first type-"C" rate whose id prints as "12". currentUsage!!
        // throws when the vehicle has no usage.
        if (intent.hasExtra("ZaeRate")) {
            selectedRate = intent.getParcelableExtra("ZaeRate")
        } else {
            if (vehicle?.currentUsage!!.isActive == true && parkingAction == TicketAction.RENOVAR) {
                // rate of the vehicle's current usage
                val currentRate = zaeRates?.filter {
                    it.type == vehicle?.type
                }?.firstOrNull(){
                    it.id!!.toString() == vehicle!!.currentUsage!!.cardCode
                }

                // When City.SANTOS.code equals "pelotas", the current rate is only selected.
                // Otherwise the rate row is also disabled, so taps no longer open the rate picker,
                // and iv_select_option is hidden.
                if ("pelotas" == City.SANTOS.code) {
                    currentRate?.let {
                        selectedRate = it
                    }
                } else {
                    currentRate?.let {
                        selectedRate = it
                        findViewById<ConstraintLayout>(R.id.cl_option_rate).apply {
                            isEnabled = false
                        }
                        findViewById<AppCompatImageButton>(R.id.iv_select_option).visibility = View.GONE

                    }
                }
                // Tells showActivation to cancel the WorkManager jobs tagged with this plate
                // before it schedules a new alarm, if alarms are enabled.
                AlarmScheduler.cancelPrevious = true
            } else {
                selectedRate = ZaeRate().apply { type = "T"; title = "default"; description = "default" }
            }
        }

        // A rate picked earlier and stored in the companion takes priority. In the SANTOS branch
        // it replaces selectedRate even when null, and setSelectedRate then shows the rate failure
        // alert.
        if ("pelotas" == City.SANTOS.code){
            selectedRate = zaeRate
        } else {
            selectedRate = zaeRate ?: selectedRate
        }

        setSelectedRate(selectedRate)

        findViewById<TextView>(R.id.tv_number_plate).apply {
            text = vehicle?.licensePlate
        }

        findViewById<ImageView>(R.id.iv_vehicle).apply {
            // type!! throws when the vehicle type is null. Letters map to icons, "F" shares the
            // truck icon with "D", and unknown letters get the car icon.
            val image = when(vehicle?.type!!) {
                "B" -> R.drawable.ic_nav_bike
                "C" -> R.drawable.ic_car_black
                "D" -> R.drawable.ic_truck_black
                "F" -> R.drawable.ic_truck_black
                "M" -> R.drawable.ic_moto_bike_black
                else -> R.drawable.ic_car_black
            }
            setImageResource(image)
        }

        // Each row gets its own handler instance, keyed by an action code from ClickHandler's
        // companion.
        findViewById<ConstraintLayout>(R.id.cl_option_rate).setOnClickListener(ClickHandler(ClickHandler.ACTION_RATE,this))
        findViewById<ConstraintLayout>(R.id.cl_option_pay).setOnClickListener(ClickHandler(ClickHandler.ACTION_OPTION,this))
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(ClickHandler(ClickHandler.ACTION_BACK, this))
        findViewById<ConstraintLayout>(R.id.cl_vehicle).setOnClickListener(ClickHandler(ClickHandler.ACTION_VEHICLE, this))

        // For these city codes the on/off switch is shown and the alarm time row is hidden.
        if ("pelotas" == City.RIO_BRANCO.code || "pelotas" == City.RECIFE.code || "pelotas" == City.SANTOS.code){
            findViewById<Switch>(R.id.cb_alarm).visibility = View.VISIBLE
            findViewById<ViewGroup>(R.id.cl_alarm).visibility = View.GONE
        }
        // The initial label shows the FIVE option regardless of the current alarmMinutes value. It
        // changes only after a pick in showAlarmPicker.
        findViewById<TextView>(R.id.tv_minutes_alarm).text = getString(R.string.alarm_with, AlarmTimeEnum.FIVE.label)
        findViewById<ConstraintLayout>(R.id.cl_alarm).setOnClickListener(ClickHandler(ClickHandler.ACTION_ALARM,this))

        paymentLabels[TypePaymentEnum.CREDIT.value] = getString(R.string.credit)
        paymentLabels[TypePaymentEnum.DEBIT.value] = getString(R.string.debit)
        findViewById<MaterialButton>(R.id.bt_buy_zae).setOnClickListener(ClickHandler(ClickHandler.ACTION_BUY,this))
    }

    /**
     * A single listener type serves every control and dispatches on action. It is a nested class,
     * not an inner one, so it reaches the activity by casting context, which throws
     * ClassCastException if context is anything else, and it reaches shared selections through the
     * companion.
     */
    private open class ClickHandler(val action:Int, val context: Any) : View.OnClickListener {
        override fun onClick(view: View?) {
            when(action) {
                // Clears the shared selections before closing. ACTION_VEHICLE closes without
                // clearing, so those selections carry over to the next instance.
                ACTION_BACK -> {
                    (context as ConfirmBuyZaeActivity).apply {
                        resetState()
                        finish()
                    }
                }
                ACTION_VEHICLE -> {
                    (context as ConfirmBuyZaeActivity).apply {
                       finish()
                    }
                }
                ACTION_ALARM -> {
                    (context as ConfirmBuyZaeActivity).apply {
                        showAlarmPicker()
                    }
                }
                // Request code 2 returns a "ZaeRate" extra, which onActivityResult stores in the
                // companion and renders.
                ACTION_RATE -> {
                    context as ConfirmBuyZaeActivity
                    val bundle = Bundle()
                    bundle.putInt(CardRenewalAction.ATIVAR_RENOVAR.label, context.activationType)
                    bundle.putParcelable("vehicle", context.vehicle)
                    context.startActivityForResultWithBundle(
                        ZaeRateActivity::class.java,
                        2,
                        bundle
                    )
                }
                // Sends the currently shared card. Request code 7 comes back with the payment
                // choice handled in onActivityResult.
                ACTION_OPTION -> {
                    val bundle = Bundle()
                    bundle.putParcelable("creditCard", creditCard)
                    context as BaseActivity
                    context.startActivityForResultWithBundle(
                        TurnCardActivity::class.java,
                        7,
                        bundle
                    )
                }
                // Validates before submitting. With no rate token and no payment, both rows flash:
                // the payment row starts at once and the rate row starts at the end. With only the
                // payment missing, the payment row flashes; with only the token missing, the rate
                // row flashes. Each flash fades white to colorPrimary and back over 1500 ms
                // through ArgbEvaluator.
                ACTION_BUY -> {
                    context as ConfirmBuyZaeActivity
                    var value: ObjectAnimator
                    if ((context.selectedRate?.rateToken.isNullOrEmpty() && formPayment.isEmpty())) {
                        value = ObjectAnimator.ofInt(context.findViewById<ConstraintLayout>(R.id.cl_option_pay),"backgroundColor",Color.WHITE, ContextCompat.getColor(context.asContext(), R.color.colorPrimary), Color.WHITE)
                        value.duration = 1500
                        value.setEvaluator(ArgbEvaluator())
                        value.repeatMode = ValueAnimator.REVERSE

                        value.start()

                        value = ObjectAnimator.ofInt(context.findViewById<ConstraintLayout>(R.id.cl_option_rate),"backgroundColor",Color.WHITE, ContextCompat.getColor(context.asContext(), R.color.colorPrimary), Color.WHITE)
                        value.duration = 1500
                        value.setEvaluator(ArgbEvaluator())
                        value.repeatMode = ValueAnimator.REVERSE
                    } else if (formPayment.isEmpty()) {
                        value = ObjectAnimator.ofInt(context.findViewById<ConstraintLayout>(R.id.cl_option_pay),"backgroundColor",Color.WHITE, ContextCompat.getColor(context.asContext(), R.color.colorPrimary), Color.WHITE)
                        value.duration = 1500
                        value.setEvaluator(ArgbEvaluator())
                        value.repeatMode = ValueAnimator.REVERSE
                    } else if (!context.selectedRate?.rateToken.isNullOrEmpty() && formPayment.isNotEmpty()){
                        // blocks touches while the purchase request runs
                        context.window.apply {
                            setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            )
                        }

                        // Only a card of debit type goes through the debit flow. Credits, bonus
                        // and card credit all go through parking activation.
                        if (formPayment == PaymentMethodsEnum.CARD.code && cardType == TypePaymentEnum.DEBIT) {
                            sendDebitOrActivate(context)
                        } else {
                            startPurchase(context)
                        }
                        context.apply {
                            // The switch state is read after the request starts and before
                            // showActivation needs it. The return skips the trailing animation
                            // start.
                            AlarmScheduler.alarmEnabled = findViewById<Switch>(R.id.cb_alarm).isChecked
                        }
                        return
                    } else {
                        value = ObjectAnimator.ofInt(context.findViewById<ConstraintLayout>(R.id.cl_option_rate),"backgroundColor",Color.WHITE, ContextCompat.getColor(context.asContext(), R.color.colorPrimary), Color.WHITE)
                        value.duration = 1500
                        value.setEvaluator(ArgbEvaluator())
                        value.repeatMode = ValueAnimator.REVERSE
                    }
                    value.start()
                }
            }

        }

        /**
         * Builds the activation form as strings. The position prefers the vehicle location and
         * falls back to the user's last location, giving the string "null" when both are absent,
         * while userLatitude and userLongitude fall back to "0.0". cardToken is sent only for card
         * payments, and its !! throws if that card has no token. userToken falls back to
         * accessToken when it is empty.
         */
        private fun startPurchase(context: ConfirmBuyZaeActivity) {
            val globalId: String = context.appPreferenceHelper.user?.globalId ?: ""
            context.findViewById<MaterialButton>(R.id.bt_buy_zae).apply {
                enable(false)
            }
            val map = mapOf<String, String>(
                "globalid" to globalId,
                "imei" to context.appPreferenceHelper.imei,
                "vehicleToken" to context.vehicle?.vehicleToken!!,
                "latitude" to (if (context.vehicleLocation != null) context.vehicleLocation!!.latitude.toString() else context.lastLocation?.latitude.toString()),
                "longitude" to (if (context.vehicleLocation != null) context.vehicleLocation!!.longitude.toString() else context.lastLocation?.longitude.toString()),
                "userLatitude" to (context.lastLocation?.latitude?.toString() ?: "0.0"),
                "userLongitude" to (context.lastLocation?.longitude?.toString() ?: "0.0"),
                "cardToken" to if (formPayment == PaymentMethodsEnum.CARD.code) creditCard?.cardToken!! else "",
                "rateToken" to (if (context.selectedRate != null) context.selectedRate!!.rateToken!! else ""),
                "userToken" to if (context.appPreferenceHelper.userToken == "") context.appPreferenceHelper.accessToken else context.appPreferenceHelper.userToken,
                "formPayment" to formPayment,
                "usageToken" to (if (context.vehicle?.currentUsage?.usageToken.isNullOrEmpty()) "" else context.vehicle?.currentUsage?.usageToken.toString() ),
                "parkingType" to context.parkingAction.label
            )

            context.activateRequest = ActivateParkingRequest(map)

            // Offline, a local ErrorResponse goes to showError, which re-enables the button and
            // lifts the touch block. Online, the call goes straight to the presenter's interactor,
            // the presenter is passed as the callback, and the subscription is kept in the
            // presenter's disposables.
            if (context.isConnectedToNetwork()){
                context.activateRequest?.let { request ->
                    // activates the parking through the presenter, showing the loading state meanwhile
                    val parkingPresenter = context.presenter as ParkingPresenterImpl
                    parkingPresenter.view.setLoading(true)
                    parkingPresenter.disposables.add(
                        parkingPresenter.interactor.activateParking(parkingPresenter.context, request, parkingPresenter)
                    )
                }
            } else {
                val error= ErrorResponse()
                error.error.userTitle = context.getString(R.string.alert)
                error.error.userMessage = context.getString(R.string.message_internet_connection)

                context.showError(error)
            }
        }

        /**
         * Action codes passed to each handler instance. Only their distinctness matters.
         */
        companion object {
            const val ACTION_BUY = 5
            const val ACTION_ALARM = 4
            const val ACTION_VEHICLE = 3
            const val ACTION_BACK = 2
            const val ACTION_OPTION = 1
            const val ACTION_RATE = 0
        }

        /**
         * Builds the debit form and sends it through doDebit. It shares the location and token
         * rules of startPurchase, but cardToken goes through toString, so a missing token is sent
         * as "null". The soft keyboard is hidden first. The result arrives in showResponse or
         * showError.
         */
        private fun sendDebitOrActivate(context: ConfirmBuyZaeActivity) {
            val globalId = context.appPreferenceHelper.user?.globalId ?: ""
            context.findViewById<MaterialButton>(R.id.bt_buy_zae).apply {
                enable(false)
            }
            val map = mapOf<String, String>(
                "value" to context.value.toString(),
                "ticket" to context.ticket,
                "globalid" to globalId,
                "userToken" to if (context.appPreferenceHelper.userToken == ""){
                    context.appPreferenceHelper.accessToken
                } else {
                    context.appPreferenceHelper.userToken
                },
                "cardToken" to  creditCard?.cardToken.toString(),
                "imei" to context.appPreferenceHelper.imei,
                "rateToken" to (if(context.selectedRate == null) "" else context.selectedRate?.rateToken!!),
                "latitude" to (if (context.vehicleLocation == null) context.lastLocation?.latitude.toString() else context.vehicleLocation?.latitude.toString()),
                "longitude" to (if (context.vehicleLocation == null) context.lastLocation?.longitude.toString() else context.vehicleLocation?.longitude.toString()),
                "userLatitude" to (context.lastLocation?.latitude?.toString() ?: "0.0"),
                "userLongitude" to (context.lastLocation?.longitude?.toString() ?: "0.0"),
                "vehicleToken" to context.vehicle?.vehicleToken!!,
                "usageToken" to (if (context.vehicle?.currentUsage?.usageToken.isNullOrEmpty()) "" else context.vehicle?.currentUsage?.usageToken.toString() ),
                "formPayment" to formPayment,
                "parkingType" to context.parkingAction.label
            )
            context.debitRequest = DeditoRequest(map)

            val view: View? = context.currentFocus
            if (view != null) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)!!.hideSoftInputFromWindow(view.windowToken, 0)
            }
            if (context.isConnectedToNetwork()){
                context.apply {
                    (debitPresenter as DebitPresenter).doDebit(debitRequest!!)
                }
                return
            } else {
                val error= ErrorResponse()
                error.error. userTitle = context.getString(R.string.alert)
                error.error.userMessage = context.getString(R.string.message_internet_connection)

                context.showError(error)
            }

        }
    }

    override fun onConnectivityRestored() {
        activateRequest?.let { }
    }

    /**
     * Builds six labels that line up with alarms: the loop covers the first five positions with
     * alarm_with, and never_alarm is appended for the sixth. For example, alarmMinutes equal to
     * TEN.label pre-checks position 1. A value not in the list gives -1, and no item is checked.
     */
    fun showAlarmPicker() {
        val alarms = arrayListOf(
            AlarmTimeEnum.FIVE.label,
            AlarmTimeEnum.TEN.label,
            AlarmTimeEnum.FIFTEEN.label,
            AlarmTimeEnum.TWENTY.label,
            AlarmTimeEnum.TWENTY_FIVE.label,
            AlarmTimeEnum.NEVER.label
        )

        alarmList.clear()
        for (a in 1..alarms.size - 1) {
            alarmList.add(resources.getString(R.string.alarm_with, alarms[a-1]))
        }

        alarmList.add(resources.getString(R.string.never_alarm))

        MaterialAlertDialogBuilder(this.asContext()).apply {
            setTitle(getString(R.string.alarm_title))
            setNegativeButton(getString(R.string.cancel),null)
            val alarmKeys = alarmList.toTypedArray<CharSequence>()

            // Position of the current label in alarms, which matches its position in alarmKeys.
            val currentAlarmMinutes = alarms.indexOf(alarmMinutes)

            setSingleChoiceItems(
                alarmKeys,
                currentAlarmMinutes // Pre-checks the current selection
            ) { _, which ->
                // `which` is the index of the selected item.
                alarmMinutes = alarms[which]

                // A tap commits immediately. OK and Cancel only dismiss the dialog, so Cancel does
                // not undo a pick. The never_alarm text is used only when the value equals "0".
                findViewById<TextView>(R.id.tv_minutes_alarm).text = if (alarmMinutes != "0") getString(R.string.alarm_with, alarmMinutes as String) else getString(R.string.never_alarm)
            }
            setPositiveButton(getString(R.string.ok), null)
        }.show()
    }

    /**
     * Stores the rate and renders its price, title and description. A "default" title or
     * description is replaced by the PARKING_OPTION entry or a string resource.
     */
    fun setSelectedRate(rate: ZaeRate?) {
        selectedRate = rate
        if (rate != null) {
            val info = infos?.firstOrNull { it.name == ScreenId.PARKING_OPTION.label }
            val title = info?.title ?: getString(R.string.select_ticket)
            val description = info?.description ?: getString(R.string.no_ticket_selected)

            findViewById<TextView>(R.id.tv_price_rate).text = selectedRate!!.price
            findViewById<TextView>(R.id.tv_title_rate_options).text = (if(rate.title != "default") rate.title else title).toString()
            findViewById<TextView>(R.id.tv_rate_options).text = (if (rate.description != "default") rate.description else description).toString()
            // Enables buy only for a non-placeholder rate (type other than "T") once a payment is
            // chosen. A "T" rate stays disabled even with a payment set.
            val condition = !((selectedRate?.type ?: null) == "T") && formPayment != ""
            findViewById<MaterialButton>(R.id.bt_buy_zae).apply {
                enable(condition)
            }

        } else {
            // A null rate builds the failure alert, but it is shown only when the window has
            // focus. During initViews the window has not gained focus yet, so the alert is kept
            // unshown.
            loadingDialog = DialogBuilder(this).buildSimpleDialog(
                ContextCompat.getDrawable(this.asContext(),
                    R.drawable.ic_alert_message),
                getString(R.string.alert),
                getString(R.string.rate_vehicle_fail),
            )
            if (hasWindowFocus()) {
                shownDialog = loadingDialog?.show()
            }
        }
    }

    /**
     * Records the choice in the companion and fills the payment row. DEFAULT returns early, so the
     * icon visibility is left as it was.
     */
    fun showPaymentOption(payment: PaymentMethodsEnum) {
        selectedPayment = payment
        val iconVisibility = when (payment) {
            PaymentMethodsEnum.DEFAULT -> {
                val info = infos?.firstOrNull { it.name == ScreenId.PAYMENT_OPTION.label }
                findViewById<TextView>(R.id.tv_label_card_pay).text = info?.title ?: getString(R.string.payment_option)
                findViewById<TextView>(R.id.tv_label_pay).text = info?.description ?: getString(R.string.choose_payment_option)
                return
            }
            PaymentMethodsEnum.CARD -> {
                // For example, a card numbered "**** 1234" with cardType DEBIT reads "**** 1234 -
                // " followed by the debit label. imageUrl!! throws when the card has no image
                // field, and an empty URL hides the icon.
                cardLabel = " - ${paymentLabels[cardType.value]}"
                cardDescription = creditCard?.cardNumber + cardLabel
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.card_active)
                findViewById<TextView>(R.id.tv_label_pay).text = cardDescription
                if (creditCard?.imageUrl!!.isNotEmpty()) {
                    Picasso.get().load(creditCard!!.imageUrl!!).into(findViewById<ImageView>(R.id.iv_option_pay), null)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            PaymentMethodsEnum.CREDIT -> {
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(ContextCompat.getDrawable(asContext(), R.drawable.ic_coin_stack))
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_my_credits)
                findViewById<TextView>(R.id.tv_label_pay).text = userInfo?.balance
                View.VISIBLE
            }
            else -> {
                val drawable = ContextCompat.getDrawable(asContext(), R.drawable.ic_elderly)
                drawable?.setTint(ContextCompat.getColor(asContext(), R.color.colorGrey))
                findViewById<ImageView>(R.id.iv_option_pay).setImageDrawable(drawable)
                findViewById<TextView>(R.id.tv_label_card_pay).text = getString(R.string.use_my_bonus)
                findViewById<TextView>(R.id.tv_label_pay).text = bonusId
                View.VISIBLE
            }
        }
        findViewById<ImageView>(R.id.iv_option_pay).visibility = iconVisibility
    }

    /**
     * Undoes the busy state set by the buy flow and setLoading: re-enables the button, lifts the
     * touch block and restores the button title that setLoading(true) blanked. As in
     * setSelectedRate, the alert is shown only if the window has focus.
     */
    override fun showError(error: ErrorResponse) {
        findViewById<MaterialButton>(R.id.bt_buy_zae).apply {
            enable(true)
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        loadingDialog = DialogBuilder(this).buildSimpleDialog(
            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
            error.error.userTitle,
            error.error.userMessage,
        )
        if (hasWindowFocus()) {
            shownDialog = loadingDialog?.show()
        }
        findViewById<MaterialButton>(R.id.bt_buy_zae).text = if (selectedInfo != null) selectedInfo?.title else getString(R.string.confirm_activate)
    }

    override fun showDetails(errorResponse: ErrorResponse) = showError(errorResponse)

    /**
     * The button text is blanked while the progress bar is visible and restored to the same title
     * that showError uses.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<MaterialButton>(R.id.bt_buy_zae).text = ""
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<MaterialButton>(R.id.bt_buy_zae).text = if (selectedInfo != null) selectedInfo?.title else getString(R.string.confirm_activate)
        }
    }

    override fun onSessionResult(renewed: Boolean) {}

    public override fun onPause() {
        super.onPause()
        // Cancels the open alert so it does not outlive the paused window. It is shown again on
        // resume.
        shownDialog?.let {
            if (it.isShowing) {
                it.cancel()
                dialogPausedOpen = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before showing the alert again, so a later resume does not reopen an
        // alert the user dismissed.
        if (dialogPausedOpen) {
            dialogPausedOpen = false
            shownDialog?.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only the parking presenter is cleared here; the debit and session presenters are not.
        presenter.clear()
    }

    override fun onBackPressed() {
        // Matches the back button: shared selections are cleared before the activity closes.
        resetState()
        super.onBackPressed()
    }

    /**
     * Lifts the touch block and saves the user and vehicles returned by the response. It then
     * finds the refreshed vehicle by plate, where the last match wins, and loads or creates that
     * plate's alarm entry.
     */
    override fun showActivation(response: ActivateParkingResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        //verifica se retornou user e instancia se for o caso
        response.activateParking?.run{
            user?.run{
                appPreferenceHelper.saveUser(this)
            }
        }

        //Guarda veiculos na sharedPreferences
        response.activateParking?.run {
            vehicles?.run{
                appPreferenceHelper.saveVehicles(this)
            }
        }

        var vehicle2:Vehicle? = null
        for (i in 0 .. appPreferenceHelper.vehicles.size - 1){
            if (appPreferenceHelper.vehicles[i].licensePlate == vehicle!!.licensePlate) {
                vehicle2 = appPreferenceHelper.vehicles[i]
            }
        }
        var alarmEntry: AlarmEntry? = appPreferenceHelper.alarms[vehicle!!.licensePlate]
        if (alarmEntry == null) {
            alarmEntry = AlarmEntry(vehicle!!.licensePlate, false, 0, 0, 0L, 30)
        }

        AlarmScheduler.instance.apply {
            AlarmScheduler.appPreferenceHelper = this@ConfirmBuyZaeActivity.appPreferenceHelper
            // With alarms on, the plate's earlier jobs are cancelled once if the renewal path
            // asked for it, and then the alarm is scheduled. A chosen label such as "15" is parsed
            // to 15 minutes; the NEVER label uses the entry's timeoutMinutes. vehicle2!! throws
            // when the saved vehicles hold no matching plate.
            if (alarmEnabled) {
                if (cancelPrevious) {
                    WorkManager.getInstance(asContext()).cancelAllWorkByTag(alarmEntry.licensePlate)
                    cancelPrevious = false
                }

                alarmEntry.active = true

                scheduleAlarm(this@ConfirmBuyZaeActivity, vehicle2!!,
                    if (ConfirmBuyZaeActivity.alarmMinutes != AlarmTimeEnum.NEVER.label) Integer.parseInt(ConfirmBuyZaeActivity.alarmMinutes) else alarmEntry.timeoutMinutes,
                    ConfirmBuyZaeCallback(this@ConfirmBuyZaeActivity)
                )
            } else {
                // With alarms off, the plate's jobs are cancelled and the inactive entry is
                // written back as JSON under PREF_KEY_ALARMS. Only this branch writes the alarms
                // map back here.
                WorkManager.getInstance(asContext()).cancelAllWorkByTag(alarmEntry.licensePlate)
                alarmEntry.active = false
                cancelPrevious = false
                // store back the updated alarms map
                appPreferenceHelper.apply {
                    val alarmsMap = alarms
                    alarmsMap[alarmEntry.licensePlate] = alarmEntry
                    prefs.edit().putString("PREF_KEY_ALARMS", gson.toJson(alarmsMap)).apply()
                }
            }
        }

        // finish() does not end the method, so resetState still runs afterwards.
        finish()
        resetState()
    }

    /**
     * The message text is ignored; any message triggers a new session request with the device
     * imei.
     */
    override fun showMessage(message: String) {
        (presenterSession as SessionPresenter).requestSession(appPreferenceHelper.imei)
    }

    /**
     * Code 7 applies the payment choice: CREDIT sets only formPayment, CARD also reads the card
     * and cardType, and any other value is treated as bonus and reads "idosoBonus". Code 10 is the
     * browser opened by showResponse and finishes on RESULT_OK. Code 2 stores the picked rate in
     * the companion.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            7 -> {
                if (null != data) {
                    if (data.hasExtra("EXTRA_PAYMENT")) {
                        selectedPayment = data.getSerializableExtra("EXTRA_PAYMENT") as PaymentMethodsEnum
                        when(selectedPayment) {
                            PaymentMethodsEnum.CREDIT ->{
                                formPayment = PaymentMethodsEnum.CREDIT.code
                                showPaymentOption(PaymentMethodsEnum.CREDIT)
                            }
                            PaymentMethodsEnum.CARD ->{
                                formPayment = PaymentMethodsEnum.CARD.code
                                creditCard = data.getParcelableExtra<Parcelable>("creditCard") as CreditCard
                                cardType = data.getSerializableExtra("cardType") as TypePaymentEnum
                                showPaymentOption(PaymentMethodsEnum.CARD)
                            }
                            else -> {
                                formPayment =PaymentMethodsEnum.BONUS.code
                                bonusId = data.getStringExtra("idosoBonus") as String
                                showPaymentOption(PaymentMethodsEnum.BONUS)
                            }
                        }
                    }
                    if (Activity.RESULT_OK == resultCode) {
                        if (10 == requestCode) {
                            finish()
                        }
                    }
                }
            }

            10 -> {
                if (Activity.RESULT_OK == resultCode) {
                    finish()
                }
            }

            2 -> {
                if (null != data) {
                    if (data.hasExtra("ZaeRate")) {
                        zaeRate = data.getParcelableExtra<Parcelable>("ZaeRate") as ZaeRate
                        setSelectedRate(zaeRate)
                    }
                }
            }
        }

        // Runs for every request code. Unlike setSelectedRate, which checks the rate type, this
        // check needs a non-empty rate token and a chosen payment. For example, token "abc" with
        // credit chosen enables the button.
        selectedRate?.let {
            val condition = it.rateToken!!.length > 0 && formPayment.length > 0
            findViewById<MaterialButton>(R.id.bt_buy_zae).apply {
                enable(condition)
            }
        }

    }

    /**
     * The debit flow ends with a URL rather than an activation. The busy state is cleared,
     * selections are reset, and the URL opens with request code 10 so that a RESULT_OK from the
     * browser finishes this screen. debitUrl!! throws when the response has none.
     */
    override fun showResponse(response: DebitUrlResponse) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        findViewById<MaterialButton>(R.id.bt_buy_zae).apply {
            enable(true)
        }
        resetState()
        response.debitUrl!!.url.let {
            val bundle = Bundle()
            bundle.apply {
                putString("url", it)
                putString("title", if (selectedInfo != null) selectedInfo?.title else getString(R.string.confirm_activate))
            }
            startActivityForResultWithBundle(BrowserActivity::class.java, 10, bundle)
        }
    }

    @Inject
    fun setParkingPresenter(presenter: ParkingPresenterImpl) {
        this.presenter = presenter
    }

    @Inject
    fun setPresenterDebit(presenter: DebitPresenter) {
        debitPresenter = presenter
    }

}
