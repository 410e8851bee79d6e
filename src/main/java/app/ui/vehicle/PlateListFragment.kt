/*
 * Shows the user's stored vehicles, leaving out bikes, in a list, and deletes a vehicle once a
 * confirming activity returns it. Vehicles are read from AppPreferences, and loadVehicles rebuilds
 * the adapter from them while switching between the with-vehicle and without-vehicle layouts.
 * onCreateView builds the Dagger component and attaches both presenters; it must run before
 * onViewCreated, which reads the preferences. Presenter callbacks save a fresh vehicle response
 * and redraw, show error dialogs, or request a session whose renewed result resends a pending
 * delete. The ticket event of the activity-scoped ItemViewModel also reloads the list.
 */
package app.ui.vehicle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.ui.DialogBuilder
import app.bike.ui.EventTracker
import app.bike.ui.ItemViewModel
import c.a.a.a.f.model.VehicleType
import app.cache.model.VehicleResponse
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.model.ErrorResponse
import app.model.Vehicle
import app.prefs.AppPreferences
import app.resources.ResourceIds
import app.session.SessionContract
import app.session.SessionPresenter
import app.session.SessionView
import app.ui.adapter.SpacingItemDecoration
import app.ui.adapter.VehicleRegistrationAdapter as VehicleAdapter
import app.ui.base2.ItemCallback
import app.ui.base.BaseNavigationFragment
import app.vehicle.api.VehicleApi
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/**
 * Lets attachView be called on any ItemCallback, forwarding the view to bind.
 */
private fun <V> ItemCallback<V>.attachView(view: V) = bind(view)

class PlateListFragment : BaseNavigationFragment(), VehicleView, SessionView,
    VehicleAdapter.OnRegistrationActionListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var registrationAdapter: VehicleAdapter
    private val vehicles = mutableListOf<Vehicle>()
    private lateinit var presenter: VehiclePresenter
    private lateinit var presenterSession: SessionContract
    private lateinit var mainActivity: MainActivity
    // Request code matched in onActivityResult; requestCode exposes the same number.
    private val resendCode = 12
    val main get() = mainActivity
    val requestCode get() = resendCode
    private lateinit var deleteCardRequest: VehicleApi.DeleteVehicleRequest
    // Set when a delete request is sent and cleared when onSessionResult sends it again, so each
    // request is replayed at most once.
    private var deletePending = false
    private lateinit var appPreferenceHelper: AppPreferences


    @SuppressLint("CheckResult")
    fun loadVehicles() {

        // The stored list still includes bikes; they are only filtered out below.
        val vehiclesL: MutableList<Vehicle> = appPreferenceHelper!!.getVehicles()
        // The size is read before clear so that the removal notice covers every old row.
        val removedCount = registrationAdapter.vehicles.size
        registrationAdapter.vehicles.clear()
        registrationAdapter.notifyItemRangeRemoved(0, removedCount)
        // Emptiness is judged on the vehicles that remain once bikes are left out. A list
        // holding only bikes shows the without-vehicle layout.
        if (vehiclesL.any { it.type != VehicleType.BIKE.code }) {
            requireView().findViewById<ConstraintLayout>(ResourceIds
                .cl_without_vehicle).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ResourceIds
                .cl_with_vehicle).visibility = View.VISIBLE


            // Keeps order while dropping bikes, e.g. [car, bike, moto] becomes [car, moto], and
            // both are appended to the adapter.
            var listSort = vehiclesL.filter { it.type != VehicleType.BIKE.code }
            listSort.forEach { registrationVehicle ->
                registrationAdapter.vehicles.add(registrationVehicle)
                registrationAdapter!!.notifyDataSetChanged()
            }
        } else {
            requireView().findViewById<ConstraintLayout>(ResourceIds
                .cl_with_vehicle).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(ResourceIds
                .cl_without_vehicle).visibility = View.VISIBLE
        }
    }

    /**
     * A confirmed result for resendCode must carry a Vehicle under the "vehicle" extra. That
     * extra is forced non-null, so a missing one throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Other request codes, cancelled results and null data are ignored, so no delete is sent.
        if (requestCode == resendCode && resultCode == Activity.RESULT_OK && data != null) {

            val intent = data!!
            EventTracker.trackVehicleDeletion()
            val result: Vehicle = intent.getParcelableExtra("vehicle")!!

            val user = appPreferenceHelper.getUser()

            // The user token falls back to the access token when the stored user token is empty,
            // and globalid is empty when no user is stored.
            var data = mapOf(
                "plate" to result.licensePlate,
                "vehicleToken" to result.vehicleToken,
                "userToken" to if (appPreferenceHelper.getUserToken() == ""
                ) appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
                "globalid" to (user?.globalId ?: "")
            )

            deleteCardRequest = VehicleApi.DeleteVehicleRequest(data)
            // Kept so a renewed session in onSessionResult can send the same request again.
            deletePending = true

            (presenter as VehiclePresenterImpl).deleteVehicle(deleteCardRequest)
        }
    }

    override fun showVehicleResponse(vehicleResponse: VehicleResponse) {

        // Preferences are only overwritten when the nested response exists, but the list is
        // reloaded either way from what is stored.
        vehicleResponse.vehicleResponse?.let {
            appPreferenceHelper.saveVehicles(it.vehicles)
        }
        loadVehicles()
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState:
    Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_tab_plate, parent, false)
        // A new component is built each time the view is created, and the presenters and
        // preferences come from it.
        val component = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(requireContext()))
            .build()
        presenterSession = component.settingsModule.provideSettingsStore()
        presenter = component.provideTraffic()
        appPreferenceHelper = component.providePreferences()
        presenter = component.provideTraffic()
        // Both presenters are attached to this fragment and its activity before any of their calls
        // can reach it.
        presenterSession.attachView(this)
        presenterSession.attach(activity!!)
        presenter.attachView(this)
        presenter.attach(activity!!)
        // The cast throws if the host activity is not a MainActivity.
        mainActivity = activity as MainActivity

        return view
    }

    override fun showMessage(message: String) {

        // The message text is not shown; instead a session is requested with the stored imei, and
        // the outcome arrives in onSessionResult.
        val imei = appPreferenceHelper.getImei()
        (presenterSession as SessionPresenter).requestSession(imei)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(ResourceIds.plate_list_recyclerview)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // The adapter starts empty and must exist before loadVehicles, which fills it.
        registrationAdapter = VehicleAdapter(ArrayList(), view.context, this)

        recyclerView.adapter = registrationAdapter

        recyclerView.addItemDecoration(SpacingItemDecoration(5))

        // Runs here rather than in onCreateView because loadVehicles needs requireView and the
        // adapter.
        loadVehicles()

        val viewModel = ViewModelProviders.of(activity!!).get(ItemViewModel::class.java)

        // The observer is bound to the view lifecycle, so reloads stop once the view is destroyed.
        viewModel.getTicketEvent().observe(viewLifecycleOwner, object : Observer<VehicleResponse> {
            override fun onChanged(response: VehicleResponse) {
                loadVehicles()
            }
        })
    }

    override fun showErrorMessage(errorResponse: ErrorResponse) {
        val dialogBuilder = DialogBuilder(requireContext())
        // Shown with the user-facing title and message carried by the error response.
        val alertMessage = ContextCompat.getDrawable(activity!!, R.drawable.ic_alert_message)
        val newError = dialogBuilder.buildSimpleDialog(
            alertMessage,
            errorResponse.message.userTitle,
            errorResponse.message.userMessage
        )
        newError.show()
    }

    override fun setLoading(loading: Boolean) {
        requireView().findViewById<ProgressBar>(ResourceIds.progressBar).visibility = if (loading)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * deleteCardRequest is only assigned in onActivityResult. A pending delete is sent again
     * once, and only when the session was renewed.
     */
    override fun onSessionResult(renewed: Boolean) {
        if (!renewed || !deletePending) return
        deletePending = false
        (presenter as VehiclePresenterImpl).deleteVehicle(deleteCardRequest)
    }
}
