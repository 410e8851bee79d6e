/*
 * Builds the card view for one vehicle, choosing a layout from its registration flags, its usage
 * record and the journey status, and wiring each control to the OnPositionChangedListener with a
 * CardAction code. For an active parking card it also resumes or starts a VehicleChronometer held
 * in the AppConstants vehicle map under the plate, and restores the front or back face from the
 * AppConstants status map. It then sets up the alarm toggle, whose per-plate record is stored in
 * preferences as JSON and scheduled through AlarmScheduler and WorkManager. createView is the
 * entry point, setupAlarm runs only from the active-card branch, and observeWorkStatus only logs.
 * Any exception while building makes createView return a hidden placeholder view instead.
 */
package app.model

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.bike.ui.Region
import app.alarm.AlarmScheduler
import app.alarm.ListenerRunnable
import c.a.a.a.f.model.CardAction
import c.a.a.a.f.model.ScreenId
import c.a.a.a.f.model.UserRole
import app.bike.ui.AppConstants
import app.bike.ui.PlateRecord
import app.bike.ui.StatusFlag
import app.bike.ui.VehicleChronometer
import app.prefs.AppPreferences
import app.ui.base.OnPositionChangedListener
import app.ui.map.MapFragment
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Holds everything one card needs: the inflater, the vehicle, the parent group used only for
 * layout params, the callback for card actions, the map fragment for routes and lifecycle, and the
 * preferences for alarms and screen texts. Each createView call inflates a fresh view, but the
 * fields below are shared by every view made from this instance.
 */
data class CarView(
    val inflater: LayoutInflater,
    val vehicle: Vehicle,
    val viewGroup: ViewGroup,
    val buttonCallback: OnPositionChangedListener,
    val mapsFragment: MapFragment,
    val appPreferenceHelper: AppPreferences
) {
    /**
     * The animation is loaded once per CarView and reused by both flip buttons, which attach it to
     * whichever face becomes visible before starting it.
     */
    private val cardFlipAnimation: Animation =
        AnimationUtils.loadAnimation(inflater.context, R.anim.card_flip)

    /**
     * Route toggle state. While it is true the next tap shows the route. It belongs to the
     * CarView, not to one inflated view, so a recreated view from the same instance continues the
     * toggle.
     */
    var mapsExpanded = true
    /**
     * Used for string resources, the Street View intent and WorkManager, so it must be the context
     * the inflater was built from.
     */
    val context: Context = inflater.context

    /**
     * Every layout is inflated with attachToRoot false, so the caller must add the returned view
     * to its parent itself. The nested branches go: registered vehicle, then no-car layouts; no
     * usage, then hidden placeholder; inactive usage, then waiting card; active usage, then a card
     * chosen by jorneyStatus.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat", "BatteryLife")
    fun createView(): View {
        // May be null. In that case every label lookup below yields null and the string resource
        // fallback is used.
        val mLangList = appPreferenceHelper.getScreenLanguages()
        val loggedUser = appPreferenceHelper.getUser()
        // The try covers the whole decision tree. The explicit NullPointerExceptions for missing
        // usage fields, and the exception for an unknown status, all end in the hidden placeholder
        // of the catch block.
        val viewRoot: ViewGroup? = try {
            // A registered vehicle never reaches the usage details. It gets one of the no-car
            // layouts.
            if (vehicle.registered) {
                // The branch is taken only when Region.RECIFE.code equals the literal and the
                // logged-in user's userType equals the DRIVER code. A null user skips it.
                if ("pelotas" == Region.RECIFE.code
                    && loggedUser != null && loggedUser.userType == UserRole.DRIVER.code
                ) {
                    val layoutInflater: ViewGroup = inflater.inflate(
                        R.layout.item_never_car,
                        viewGroup,
                        false
                    ) as ViewGroup
                    val llNoCar = layoutInflater.findViewById<ConstraintLayout>(R.id.ll_no_car)
                    // Disabling the panel leaves this card with no action at all.
                    llNoCar.isClickable = false
                    llNoCar.isEnabled = false
                    layoutInflater
                } else if (vehicle.withoutRegistration) {
                    val layoutInflater: ViewGroup = inflater.inflate(
                        R.layout.item_never_car,
                        viewGroup,
                        false
                    ) as ViewGroup
                    // The shared no-op listener makes the panel clickable without doing anything,
                    // unlike the disabled panel above.
                    layoutInflater.findViewById<ConstraintLayout>(R.id.ll_no_car)
                        .setOnClickListener(NoOpClickListener.instance)
                    layoutInflater
                } else {
                    val layoutInflater: ViewGroup = inflater.inflate(
                        R.layout.item_no_car,
                        viewGroup,
                        false
                    ) as ViewGroup
                    val llNoCar = layoutInflater.findViewById<ConstraintLayout>(R.id.ll_no_car)
                    // Tapping reports the vehicle with CADASTRAR, so the receiver decides what
                    // registration screen to open.
                    llNoCar.setOnClickListener {
                        buttonCallback.onPositionChanged(
                            vehicle,
                            CardAction.CADASTRAR.code
                        )
                    }
                    layoutInflater
                }
            } else {
                // An unregistered vehicle with a null usage falls through to the hidden
                // placeholder at the end of this branch.
                val usage = vehicle.usage
                if (usage != null) {
                    if (usage.actived) {
                        if (usage.jorneyStatus == 0) {
                            // Looks up optional custom labels by screen name. Only the first
                            // layout branch below reads them.
                            val tvTextFinish =
                                mLangList?.find { screen -> screen.name == ScreenId.CARD_FINISH.label }
                            val tvTextRenew =
                                mLangList?.find { screen -> screen.name == ScreenId.CARD_RENEW.label }

                            // The plate serves as the displayed title and as the key into both
                            // AppConstants maps, so cards for the same plate share timer and flip
                            // state.
                            val title = vehicle.licensePlate
                            val layoutInflater: ViewGroup =
                                if ("pelotas" == Region.RECIFE.code) {
                                    val layoutRecife: ViewGroup =
                                        inflater.inflate(
                                            R.layout.active_car_recife,
                                            viewGroup,
                                            false
                                        ) as ViewGroup

                                    val tvDesativaTime =
                                        layoutRecife.findViewById<TextView>(R.id.tv_desativa_time_vehicle)
                                    tvDesativaTime.text =
                                        tvTextFinish?.title ?: tvDesativaTime.context.getString(R.string.disable_time)
                                    // The callback receives DESATIVAR. The card itself changes
                                    // nothing.
                                    tvDesativaTime.setOnClickListener {
                                        buttonCallback.onPositionChanged(vehicle, CardAction.DESATIVAR.code)
                                    }
                                    // A null renewal throws here, which replaces the whole card
                                    // with the hidden placeholder.
                                    val isRenewal =
                                        usage.renewal
                                            ?: throw NullPointerException()
                                    val tvAddTimeVehicle =
                                        layoutRecife.findViewById<TextView>(R.id.tv_add_time_vehicle)
                                    tvAddTimeVehicle.text =
                                        tvTextRenew?.title ?: tvAddTimeVehicle.context.getString(R.string.renover_time)
                                    tvAddTimeVehicle.setOnClickListener {
                                        buttonCallback.onPositionChanged(vehicle, CardAction.RENOVAR.code)
                                    }
                                    layoutRecife

                                } else {
                                    val layoutRecife: ViewGroup =
                                        inflater.inflate(
                                            R.layout.active_car,
                                            viewGroup,
                                            false
                                        ) as ViewGroup
                                    val flLayoutFront =
                                        layoutRecife.findViewById<View>(R.id.layout_active_car_front)

                                    // The click listener below captures codeId, so it sends
                                    // whichever value the enableDisable branch assigned.
                                    var codeId = CardAction.ATIVAR.code
                                    val tvAddTimeVehicle =
                                        flLayoutFront.findViewById<TextView>(R.id.tv_add_time_vehicle)
                                    // When enableDisable is true the label reads disable_time and
                                    // the action is DESATIVAR. When it is false, the label is
                                    // add_time and the action is RENOVAR.
                                    if (usage.enableDisable ?: throw NullPointerException()) {
                                        codeId = CardAction.DESATIVAR.code
                                        tvAddTimeVehicle.text =
                                            context.getString(R.string.disable_time)
                                    } else {
                                        codeId = CardAction.RENOVAR.code
                                        tvAddTimeVehicle.text = context.getString(R.string.add_time)
                                    }

                                    // This looks up the same id as tvAddTimeVehicle, so the
                                    // listener is attached to the button whose label was just set.
                                    val tvAddTime =
                                        flLayoutFront.findViewById<TextView>(R.id.tv_add_time_vehicle)
                                    tvAddTime.setOnClickListener {
                                        buttonCallback.onPositionChanged(vehicle, codeId)
                                    }
                                    layoutRecife
                                }

                            val ivCar = layoutInflater.findViewById<ImageView>(R.id.img_car)
                            // The drawable follows the type code: "M", "B", and "D" or "F" each
                            // have their own icon, and any other code gets the car icon. A null
                            // type throws and yields the placeholder.
                            when (vehicle.type ?: throw NullPointerException()) {
                                "M" -> ivCar.setImageResource(R.drawable.ic_moto_bike_black)
                                "B" -> ivCar.setImageResource(R.drawable.ic_nav_bike)
                                "D", "F" -> ivCar.setImageResource(R.drawable.ic_truck_black)
                                else -> ivCar.setImageResource(R.drawable.ic_car_black)
                            }
                            val tvPlate = layoutInflater.findViewById<TextView>(R.id.tv_plate)
                            tvPlate.text = title


                            Log.d("TIMER", "timer 3 -> " + usage.timer)


                            // Both values are kept in AppConstants maps rather than in this
                            // CarView, so a later createView for the same plate finds the flip
                            // state and the running chronometer again.
                            val flag = AppConstants.getStatusMap()[title]
                            val vehicle1 = AppConstants.getVehicleMap()[title]


                            // A null isIncreasing leaves the timer untouched. True counts upward
                            // with restoreCountdownDisplay, and false runs a countdown with
                            // startCountdown.
                            val isIncreasing = usage.isIncreasing
                            if (isIncreasing != null) {
                                val countInMillis = usage.timer ?: throw NullPointerException()
                                // usage.timer is in seconds and elapsed in milliseconds, e.g. 900
                                // s becomes 900000 ms. startedAt on a new chronometer gets this
                                // value too.
                                val countInMillis2 = countInMillis * 1000
                                if (isIncreasing) {
                                    // A running chronometer is reused, and only its elapsed value
                                    // is replaced by the reported one. Otherwise a new one is
                                    // stored under the plate.
                                    if (vehicle1 != null && vehicle1.running) {
                                        vehicle1.elapsed = countInMillis2
                                        val timer = vehicle1.timer ?: throw NullPointerException()
                                        timer.restoreCountdownDisplay(layoutInflater, vehicle1)
                                    } else {
                                        val vehicle2 =
                                            VehicleChronometer(
                                                startedAt = countInMillis2,
                                                elapsed = countInMillis2,
                                                running = true,
                                                plate = title
                                            )
                                        AppConstants.getVehicleMap()[title] = vehicle2
                                        // The timer is read from the stored chronometer. If that
                                        // object has no timer, the exception turns the card into
                                        // the placeholder.
                                        val timer =
                                            AppConstants.getVehicleMap()[title]?.timer
                                                ?: throw NullPointerException()
                                        timer.restoreCountdownDisplay(layoutInflater, vehicle2)
                                    }
                                } else {
                                    // Countdown mode. An existing running chronometer is resynced,
                                    // and otherwise a new one starts from the reported value.
                                    if (vehicle1 != null && vehicle1.running) {
                                        // Resync the running countdown with the value reported for the vehicle
                                        if (countInMillis2 != vehicle1.startedAt) {
                                            // Example: elapsed 700000 and reported 600000 gives
                                            // 630000 < 700000, so endTime becomes 600000. Reported
                                            // 690000 gives 720000, which is not smaller, so
                                            // startedAt becomes 690000. In both cases elapsed then
                                            // takes the reported value.
                                            if (countInMillis2 + 30000 < vehicle1.elapsed) {
                                                vehicle1.endTime = countInMillis2
                                            } else {
                                                vehicle1.startedAt = countInMillis2
                                            }
                                            vehicle1.elapsed = countInMillis2
                                        } else {
                                            // When the report equals startedAt, the remaining time
                                            // is recomputed from endTime and the current clock
                                            // instead.
                                            vehicle1.elapsed =
                                                vehicle1.endTime - System.currentTimeMillis()
                                        }
                                        val timer = vehicle1.timer ?: throw NullPointerException()
                                        // The countdown is restarted against the newly inflated
                                        // layout, so the timer drives this view rather than an
                                        // earlier one.
                                        timer.startCountdown(layoutInflater, vehicle1)
                                        Log.d(
                                            "TIMER",
                                            "vehicleChronometer.count 1 -> " + vehicle1.elapsed
                                        )
                                    } else {
                                        val vehicle2 =
                                            VehicleChronometer(
                                                startedAt = countInMillis2,
                                                elapsed = countInMillis2,
                                                running = true,
                                                plate = title
                                            )
                                        AppConstants.getVehicleMap()[title] = vehicle2
                                        val timer =
                                            AppConstants.getVehicleMap()[title]?.timer
                                                ?: throw NullPointerException()
                                        timer.startCountdown(layoutInflater, vehicle2)
                                    }
                                }
                            }

                            // Both layouts must contain these ids. Assigning a missing view to a
                            // non-null View type throws inside the try.
                            val front: View =
                                layoutInflater.findViewById(R.id.layout_active_car_front)
                            val back: View =
                                layoutInflater.findViewById(R.id.layout_active_car_back)

                            // This restores the face the user last flipped to. Without a stored
                            // flag, the front is shown.
                            if (flag != null && flag.enabled) {
                                front.visibility = View.GONE
                                back.visibility = View.VISIBLE
                            } else {
                                front.visibility = View.VISIBLE
                                back.visibility = View.GONE
                            }


                            // Flipping to the back records StatusFlag(true) under the plate, so a
                            // recreated card opens on the back.
                            layoutInflater.findViewById<ImageView>(R.id.img_more_front_vehicle)
                                .setOnClickListener {
                                    back.setAnimation(cardFlipAnimation)
                                    back.visibility = View.VISIBLE
                                    front.visibility = View.GONE
                                    cardFlipAnimation.start()
                                    AppConstants.getStatusMap()[title] =
                                        StatusFlag(true)
                                }

                            // The reverse flip stores StatusFlag(false), so later cards for this
                            // plate open on the front.
                            layoutInflater.findViewById<ImageView>(R.id.img_more_back_vehicle)
                                .setOnClickListener {
                                    front.setAnimation(cardFlipAnimation)
                                    front.visibility = View.VISIBLE
                                    back.visibility = View.GONE
                                    cardFlipAnimation.start()
                                    AppConstants.getStatusMap()[title] =
                                        StatusFlag(false)
                                }

                            layoutInflater.findViewById<TextView>(R.id.tv_route_vehicle)
                                .setOnClickListener {
                                    // The first tap shows the route and clears the flag. The next
                                    // tap hides it and sets the flag back to true, so taps
                                    // alternate.
                                    if (mapsExpanded) {
                                        mapsExpanded = false
                                        mapsFragment.showRoute()
                                    } else {
                                        mapsFragment.hideRoute()
                                        mapsExpanded = !mapsExpanded
                                    }
                                }




                            val tvRestaTime =
                                layoutInflater.findViewById<TextView>(R.id.tv_remaining_time)
                            // The parking description and type fill the string template, and the
                            // result is parsed as HTML. API 24 and above use compact mode, and
                            // older versions use the single-argument overload.
                            val tempoRestante = context.getString(
                                R.string.tempo_restante,
                                usage.parkingDescription,
                                usage.parkingType
                            )
                            val tempoRestanteText =
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Html.fromHtml(
                                        tempoRestante,
                                        Html.FROM_HTML_MODE_COMPACT
                                    )
                                } else Html.fromHtml(tempoRestante)

                            tvRestaTime.text = tempoRestanteText

                            // This runs after the card's views exist because setupAlarm looks up
                            // the alarm button in this layout. Its exceptions also reach the catch
                            // below.
                            setupAlarm(layoutInflater)
                            layoutInflater.findViewById<TextView>(R.id.tv_street_view)
                                .setOnClickListener {
                                    // If usage or longitude is null when tapped, return@let skips
                                    // the launch and nothing happens. Otherwise StreetViewActivity
                                    // receives the coordinates under the "latlng" extra.
                                    vehicle.usage?.let {
                                        val latLng =
                                            LatLng(it.latitude, it.longitude
                                                ?: return@let)
                                        val intent =
                                            Intent(context, StreetViewActivity::class.java)
                                        intent.putExtra("latlng", latLng)
                                        context.startActivity(intent)
                                    }
                                }
                            layoutInflater
                        } else if (usage.jorneyStatus == 5) {
                            // The irregular card only relabels its button. No listener is attached
                            // here.
                            val layoutInflater: ViewGroup = inflater.inflate(
                                R.layout.active_car_irregular,
                                viewGroup, false
                            ) as ViewGroup
                            val tvAddTimeVehicle =
                                layoutInflater.findViewById<TextView>(R.id.tv_add_time_vehicle)
                            tvAddTimeVehicle.text = context.getString(R.string.regularizar)
                            layoutInflater
                        } else {
                            // Any other status of an active usage lands in the catch and yields
                            // the hidden placeholder.
                            throw IllegalStateException()
                        }
                    } else {
                        // An inactive usage shows the plate in a waiting card, and tapping it
                        // reports ATIVAR.
                        Log.d("JorneyStatus", "jorneyStatus 2 -> " + usage.jorneyStatus)
                        val layoutInflater = inflater.inflate(
                            R.layout.item_plate,
                            viewGroup, false
                        ) as ViewGroup
                        val tvBoardWait = layoutInflater.findViewById<TextView>(R.id.tv_board)
                        tvBoardWait.text = vehicle.licensePlate
                        val llCatWait =
                            layoutInflater.findViewById<ConstraintLayout>(R.id.ll_car_wait_active)
                        llCatWait.setOnClickListener {
                            buttonCallback.onPositionChanged(
                                vehicle,
                                CardAction.ATIVAR.code
                            )
                        }

                        val ivVehicleWait =
                            layoutInflater.findViewById<ImageView>(R.id.iv_vehicle_wait_active)
                        // The same type-to-drawable mapping as the active card, and a null type
                        // here also ends in the placeholder.
                        when (vehicle.type ?: throw NullPointerException()) {
                            "M" -> ivVehicleWait.setImageResource(R.drawable.ic_moto_bike_black)
                            "B" -> ivVehicleWait.setImageResource(R.drawable.ic_nav_bike)
                            "D", "F" -> ivVehicleWait.setImageResource(R.drawable.ic_truck_black)

                            else -> ivVehicleWait.setImageResource(R.drawable.ic_car_black)
                        }
                        layoutInflater
                    }
                } else {
                    val layoutInflater: ViewGroup = inflater.inflate(
                        R.layout.item_never_car,
                        viewGroup,
                        false
                    ) as ViewGroup

                    layoutInflater.visibility = View.GONE
                    layoutInflater
                }
            }
        } catch (ex: Exception) {
            // The fallback is inflated fresh, so viewRoot is never null when it reaches the
            // return.
            val layoutInflater: ViewGroup = inflater.inflate(
                R.layout.item_never_car,
                viewGroup,
                false
            ) as ViewGroup

            layoutInflater.visibility = View.GONE
            layoutInflater
        }
        // Every branch yields a view. An active usage whose jorneyStatus is neither 0 nor 5 throws
        // inside the try, so createView returns the hidden placeholder for it.
        return viewRoot!!
    }

    /**
     * Reads or creates the alarm record for the plate, decides whether the alarm button is visible
     * and how it is labelled, and wires the button to cancel or schedule the alarm.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun setupAlarm(layoutInflater: ViewGroup) {
        // The persistence code below and AlarmScheduler both go through this static helper, so it
        // must be set before either runs.
        AlarmScheduler.appPreferenceHelper = appPreferenceHelper
        val plate = vehicle.licensePlate
        // A plate with no stored record gets an inactive PlateRecord. It is saved by reading the
        // whole alarm map, adding the record and writing the map back as JSON under
        // PREF_KEY_ALARMS with an asynchronous apply.
        val alarm = appPreferenceHelper.getAlarms()[plate]
            ?: PlateRecord(plate, false).also {
                val mapAlarm = AlarmScheduler.appPreferenceHelper.getAlarms()
                val preferences = AlarmScheduler.appPreferenceHelper.prefs
                mapAlarm[it.licensePlate] = it
                val editor = preferences.edit()
                val strAlarms = AlarmScheduler.appPreferenceHelper.gson.toJson(mapAlarm)
                editor.putString("PREF_KEY_ALARMS", strAlarms)
                editor.apply()
            }

        // This formatter only feeds the debug log below.
        val sdf = SimpleDateFormat("HH:mm", Locale("pt", "BR"))
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = alarm.timestamp

        Log.d("AlarmActive", "IsActive: ${alarm.active} -> Plate: ${alarm.licensePlate} -> Code: ${alarm.status} -> TimeToAlarm: ${sdf.format(calendar.time)}")
        // timer is in seconds and integer division gives whole minutes. 840 s gives 14 and hides
        // the button, and 900 s gives 15 and shows it. A null usage or timer throws back into
        // createView's catch.
        if ((vehicle.usage
                ?: throw NullPointerException()).timer!!.toInt() / 60 < 15
        ) {
            layoutInflater.findViewById<TextView>(R.id.tv_active_alarm)
                .visibility = View.GONE
        } else {
            layoutInflater.findViewById<TextView>(R.id.tv_active_alarm)
                .visibility = View.VISIBLE
        }

        // True when the stored alarm time has already passed. A cleared timestamp of 0 always
        // counts as passed.
        var isActive = alarm.timestamp < System.currentTimeMillis()

        val tvAlarm = layoutInflater.findViewById<TextView>(R.id.tv_active_alarm)
        // The label reads deactivate_alarm for an inactive or expired alarm, and active_alarm for
        // an armed one still in the future.
        if (!alarm.active || isActive) {
            tvAlarm.text = context.getString(R.string.deactivate_alarm)
        } else {
            tvAlarm.text = context.getString(R.string.active_alarm)
        }

        // Failures while registering the observer are ignored, so the alarm button is still wired.
        try {
            observeWorkStatus(plate)
        }catch (e: Exception) {
        }

        // onAlarm shows the message as a toast and re-enables the button, which the click handler
        // disabled.
        val listener = object : AlarmScheduler.AlarmListener {
            override fun onAlarm(msg: String) {
                Toast.makeText(inflater.context, msg, Toast.LENGTH_SHORT).show()
                layoutInflater.findViewById<TextView>(R.id.tv_active_alarm).isEnabled = true
            }
        }

        
        // The click reads the record again from preferences, so it sees changes made since setup.
        // A plate with no record makes the tap do nothing.
        layoutInflater.findViewById<TextView>(R.id.tv_active_alarm).setOnClickListener {
            appPreferenceHelper.getAlarms()[plate]?.apply {
                val tvAlarm = layoutInflater.findViewById<TextView>(R.id.tv_active_alarm)
                tvAlarm.isEnabled = false
                // This updates the captured variable from setupAlarm, so later taps compare
                // against the current clock, not the setup time.
                isActive = this.timestamp < System.currentTimeMillis()
                // An armed alarm still in the future is cancelled. Any other state schedules a new
                // alarm with the record's timeoutMinutes.
                if (this.active && !isActive) {
                    this.active = false
                    this.timestamp = 0

                    val mapAlarm = AlarmScheduler.appPreferenceHelper.getAlarms()
                    val preferences = AlarmScheduler.appPreferenceHelper.prefs
                    // The cleared record replaces the plate's entry in the freshly read map before
                    // the whole map is written back.
                    mapAlarm[this.licensePlate] = this
                    val editor = preferences.edit()
                    val strAlarms = AlarmScheduler.appPreferenceHelper.gson.toJson(mapAlarm)
                    editor.putString("PREF_KEY_ALARMS", strAlarms)
                    editor.apply()

                    val bodyNotification = inflater.context.getString(R.string.deactivate_alarm)
                    val tvAlarm = layoutInflater.findViewById<TextView>(R.id.tv_active_alarm)
                    tvAlarm.text = bodyNotification

                    val ctx = inflater.context
                    // Cancels all WorkManager work tagged with the plate. A null plate throws
                    // here.
                    WorkManager.getInstance(ctx).cancelAllWorkByTag(plate!!)

                    val msg = ctx.getString(R.string.deactivated_alarm)
                    (ctx as Activity).runOnUiThread(ListenerRunnable(listener, msg))
                } else {
                    tvAlarm.text = inflater.context.getString(R.string.active_alarm)

                    val ctx = inflater.context
                    // The button stays disabled until AlarmScheduler calls the listener, since
                    // only onAlarm re-enables it.
                    AlarmScheduler.scheduleAlarm(ctx, vehicle, this.timeoutMinutes, listener)
                }
            }
        }
    }

    /**
     * Observes WorkManager's LiveData for work tagged with the plate and only logs each state.
     * Using mapsFragment as the LifecycleOwner ties the observation to that fragment's lifecycle.
     * A null tag registers nothing.
     */
    private fun observeWorkStatus(tag: String?) {
        if (tag != null) {
            val owner = mapsFragment
            WorkManager.getInstance(context)
                .getWorkInfosByTagLiveData(tag)
                .observe(owner, { workInfos ->
                    Log.d("AlarmActive", "Works for plate $tag")
                    workInfos.forEach { workInfo ->
                        when (workInfo.state) {
                            WorkInfo.State.ENQUEUED -> Log.d("AlarmActive", "Work ENQUEUED for ${workInfo.id}")
                            WorkInfo.State.CANCELLED -> Log.d("AlarmActive", "Work CANCELLED for ${workInfo.id}")
                            WorkInfo.State.BLOCKED -> Log.d("AlarmActive", "Work BLOCKED for ${workInfo.id}")
                            WorkInfo.State.RUNNING -> Log.d("AlarmActive", "Work RUNNING for ${workInfo.id}")
                            WorkInfo.State.SUCCEEDED -> Log.d("AlarmActive", "Work SUCCEEDED for ${workInfo.id}")
                            WorkInfo.State.FAILED -> Log.d("AlarmActive", "Work FAILED")
                        }
                    }
                })
        }
    }

    /**
     * One shared stateless instance is enough. Attaching it makes a view clickable while its
     * clicks have no effect.
     */
    class NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Do nothing
        }

        companion object {
            val instance = NoOpClickListener()
        }
    }
}
