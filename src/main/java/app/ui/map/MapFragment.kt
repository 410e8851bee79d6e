/*
 * Drives the main map screen: a Google map showing vehicle, bike, station, agent, point-of-sale
 * and parking-meter markers, plus a card pager of the user's vehicles and tickets whose buttons
 * start parking, unlock and journey actions. Location flows from the GoogleApiClient connection
 * through the permission check into fused location updates, which recenter the camera while the
 * user has not moved it. A repeating timer and the presenter callbacks refresh the stored
 * vehicles, and onVehiclesLoaded turns them into markers, a KML area and pager items. Most paths
 * read and write the shared PreferenceStore. Presenters are attached in onCreateView and detached
 * in onPause, onStop and onDestroyView.
 */
package app.ui.map

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.graphics.drawable.Drawable

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import androidx.work.WorkManager

import app.ui.base.BaseNavigationFragment
import app.ui.base.CameraEvents
import app.ui.base.CardActionListener
import app.ui.dialog.AnnouncementDialog
import app.ui.register.RegisterVehicleFragment
import app.selbeno.mvp.SelbeNoPresenter
import app.selbeno.mvp.SelbeNoPresenterImpl
import app.selbeno.mvp.SelbeNoView

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import app.model.ErrorResponse
import app.model.Info
import app.model.MakerMap
import app.model.MapMarker
import br.com.renvavex.plataformamobc.data.models.Ticket
import app.model.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import app.cache.model.ActivateParkingResponse
import app.cache.model.ActivedVehicleResponse
import br.com.renvavex.plataformamobc.data.models.response.SelbeNoResponse
import app.cache.model.VehicleResponse
import api.parking.DeactivateParkingRequest
import br.com.renvavex.plataformamobc.data.network.activedvehicle.request.ActivedVehicleRequest
import app.vehicle.api.FinishJourneyRequest
import br.com.renvavex.plataformamobc.data.network.journey.request.SelbeNoOutsideAllowedAreaRequest
import br.com.renvavex.plataformamobc.data.network.selbeno.request.SelbeNoRequest
import br.com.renvavex.plataformamobc.ui.activities.adapter.positionOf
import app.prefs.PreferenceStore
import br.com.renvavex.plataformamobc.di.component.DaggerFragmentComponent
import br.com.renvavex.plataformamobc.di.module.FragmentModule
import br.com.renvavex.plataformamobc.ui.activities.activedpark.ActivedParkPresenter
import br.com.renvavex.plataformamobc.ui.activities.activedpark.ActivedParkPresenterImpl
import br.com.renvavex.plataformamobc.ui.activities.activedpark.ActivedParkView
import c.a.a.a.b.b.activevehicle.ActivedVehiclePresenter
import br.com.renvavex.plataformamobc.ui.activities.activedvehicle.ActivedVehiclePresenterImpl
import c.a.a.a.b.b.activevehicle.ActivedVehicleView
import br.com.renvavex.plataformamobc.ui.activities.adapter.CardAdapter
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeActivity
import app.session.SessionPresenter
import app.session.SessionView
import br.com.renvavex.plataformamobc.utils.City
import br.com.renvavex.plataformamobc.utils.DialogHelper
import app.bike.ui.RouteController
import br.com.renvavex.plataformamobc.utils.SharedViewModel
import app.alarm.AlarmScheduler
import app.ble.unlock.BleLockManager
import br.com.renvavex.plataformamobc.utils.bluetooth.BluetoothUnlocker
import br.com.renvavex.plataformamobc.utils.bluetooth.ShowProgressRunnable
import c.a.a.a.f.model.ScreenId as CardAction
import br.com.renvavex.plataformamobc.utils.enums.ErrorActionEnum
import br.com.renvavex.plataformamobc.utils.enums.ExtraKeyEnum
import br.com.renvavex.plataformamobc.utils.enums.ParkingActionEnum
import br.com.renvavex.plataformamobc.utils.enums.ParkingTypeEnum
import br.com.renvavex.plataformamobc.utils.enums.UserTypeEnum
import c.a.a.a.f.model.ActionCode as VehicleCategory
import c.a.a.a.f.model.ActionCode
import c.a.a.a.f.model.ScreenId
import app.model.KmlDocument
import app.model.MarkerFilter
import app.model.MarkerFilterState
import app.model.PlotHolder
import app.model.Popup
import app.model.ProjectInfo
import app.model.Usage
import app.prefs.AppPreferences
import app.ui.base2.ItemCallback
import android.content.Context
import androidx.fragment.app.Fragment
import com.github.clans.fab.FloatingActionButton
import c.a.a.a.f.model.CardAction as ParkingAction
import c.a.a.a.f.model.VehicleType
import br.com.renvavex.plataformamobc.utils.enums.VehicleTypeEnum
import br.com.renvavex.plataformamobc.utils.notification.ParkingAlarm
import br.com.renvavex.plataformamobc.utils.route.RouteCallback

import com.afollestad.materialdialogs.MaterialDialog
import com.directions.route.AbstractRouting
import com.directions.route.Routing
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.gson.reflect.TypeToken
import com.google.maps.android.data.kml.KmlLayer
import com.google.maps.android.ui.IconGenerator

import java.io.ByteArrayInputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import javax.inject.Inject

import org.xmlpull.v1.XmlPullParserException

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * Implements many callback interfaces, so the map, the location client, the permission helper, the
 * pager and five presenters all report back to this one object. The fields below are the state
 * those callbacks share.
 */
class MapFragment : BaseNavigationFragment(), MainActivity.MainView, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    EasyPermissions.PermissionCallbacks, SessionView, CardActionListener, ViewPager.OnPageChangeListener,
    MapCallback, ActivedParkView, GoogleMap.OnCameraIdleListener, View.OnClickListener, RouteCallback,
    ActivedVehicleView, SelbeNoView {

    /**
     * Builder of the parking dialog made in onCardAction; it is kept here so the dialog can be
     * shown once the fragment is known to be added, and onPause uses it again.
     */
    private var alertDialog: MaterialDialog.Builder? = null
    /**
     * Map centre recorded at the last camera idle. Parking activation sends it as the
     * "location_vehicle" extra.
     */
    private var cameraTarget: LatLng? = null
    private var kmlLayer: KmlLayer? = null
    /**
     * Guards KML drawing in onVehiclesLoaded. That method sets it to true before drawing and flips
     * it back afterwards, so the next call draws the area again.
     */
    private var kmlLoaded = false
    private var clusterManager: com.google.maps.android.clustering.ClusterManager<Any>? = null
    private var routeController: RouteController? = null
    private var routePolyline: Polyline? = null
    /**
     * Refresh timer. onResume makes a new one each time, and it is cancelled in onPause, in
     * onDestroyView and before card actions that open another screen.
     */
    private var timer: Timer? = null
    /**
     * Info entries read again at each card action. Dialog titles and texts are found by key, with
     * string resources as the fallback.
     */
    private var infos: ArrayList<Info>? = null
    lateinit var main: MainActivity
    private var container: ViewGroup? = null
    private var heatmapOverlay: TileOverlay? = null
    lateinit var finishJourneyRequest: FinishJourneyRequest
    lateinit var selbeNoOutsideAllowedAreaRequest: SelbeNoOutsideAllowedAreaRequest
    /**
     * Becomes true after a map gesture, a card action or a suspended connection. While it is true,
     * onLocationChanged stops recentering the camera. The my-location button sets it back to
     * false, and onPageScrolled moves to an active vehicle only while it is true.
     */
    private var cameraMovedByUser = false
    /**
     * Spinner of the card page on which the last confirm dialog was opened. finishJourney shows it
     * and onError hides it.
     */
    private var progressBar: ProgressBar? = null
    lateinit var user: User
    /**
     * Set when a finish is confirmed, so that an outside-area error reply can resend the finish
     * with the user's acceptance.
     */
    private var finishingVehicle: Vehicle? = null
    lateinit var request: ActivedVehicleRequest
    lateinit var viewRoot: View
    /**
     * Built in onCreateView and in onResume, and nulled in onPause. startLocationUpdates
     * dereferences it.
     */
    private var locationRequest: LocationRequest? = null

    @Inject
    lateinit var appPreferenceHelper: PreferenceStore

    @Inject
    lateinit var presenterSession: SessionPresenter

    @Inject
    lateinit var presenterActivedVehicle: ActivedVehiclePresenter

    @Inject
    lateinit var presenterActivedPark: ActivedParkPresenter

    @Inject
    lateinit var presenterSelbeNo: SelbeNoPresenter

    @Inject
    lateinit var presenter: MapPresenter

    /**
     * Read from the "VehicleEnum" argument in onCreate and passed to setupVehicleType from
     * onMapReady.
     */
    private var vehicleTypeEnum: VehicleTypeEnum = VehicleTypeEnum.CAR
    private var selectedVehicle: Vehicle? = null
    private var selectedTicket: Ticket? = null
    /**
     * Starts at 15. onCreateView replaces it with the city config zoom, and most camera moves use
     * it.
     */
    var zoom: Float = 15.0f
    /**
     * Shortest gap between accepted location updates, in milliseconds.
     */
    private val fastestInterval: Long = 1000L
    private var googleMap: GoogleMap? = null
    private var lastLocation: Location? = null
    private var googleApiClient: GoogleApiClient? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var currentLocation: Location? = null
    private var userLatLng: LatLng? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Pager position of the current card, or -1 before any page event. Page views are tagged with
     * their position, so findViewWithTag(selectedIndex) finds the current page.
     */
    private var selectedIndex: Int = -1
    private var vehicleLatLng: LatLng? = null
    /**
     * Copied from the stored user before requests. It keeps its last value when no user is stored.
     */
    private var globalId: String = ""

    /**
     * One list per marker layer, holding the markers drawn on the map so the next redraw or toggle
     * can remove them.
     */
    private val agentMarkers: ArrayList<Marker> = ArrayList()
    private val posMarkers: ArrayList<Marker> = ArrayList()
    private val parkingMeterMarkers: ArrayList<Marker> = ArrayList()
    private val stationMarkers: ArrayList<Marker> = ArrayList()
    private val bikeMarkers: ArrayList<Marker> = ArrayList()

    /**
     * Resolved on first access, which is getMapAsync in onCreateView after the layout holding the
     * map fragment has been inflated.
     */
    private val mapFragment: SupportMapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.mapGoogle) as SupportMapFragment
    }

    val cardAdapter: CardAdapter by lazy {
        // Uses activity!!, so first access must happen while the fragment is attached. The
        // fragment is passed as the adapter's card listener.
        CardAdapter(activity!!, this, appPreferenceHelper, this)
    }

    // The layout's views (fragment_maps).
    private val View.vp_vehicle: ViewPager get() = findViewById(R.id.vp_vehicle)
    private val View.ib_my_location: View get() = findViewById(R.id.ib_my_location)
    private val View.ib_maker_park: View get() = findViewById(R.id.ib_maker_park)
    private val View.tv_marker_label: TextView get() = findViewById(R.id.tv_marker_label)
    private val View.cl_bike_out: View get() = findViewById(R.id.cl_bike_out)
    private val View.fam_filter: FloatingActionMenu get() = findViewById(R.id.fam_filter)
    private val View.tv_title: TextView get() = findViewById(R.id.tv_title)
    private val View.tv_description: TextView get() = findViewById(R.id.tv_description)
    private val View.tv_location: View get() = findViewById(R.id.tv_location)
    /**
     * These getters go through requireView, which throws while no view exists, so they can only be
     * used between onCreateView and onDestroyView.
     */
    private val btn_price: TextView get() = requireView().findViewById(R.id.btn_price)
    private val ib_my_location: View get() = requireView().ib_my_location
    private val fam_filter: FloatingActionMenu get() = requireView().fam_filter
    private val fab_bike: FloatingActionButton get() = requireView().findViewById(R.id.fab_bike)
    private val fab_station: FloatingActionButton get() = requireView().findViewById(R.id.fab_station)
    private val fab_agente: FloatingActionButton get() = requireView().findViewById(R.id.fab_agente)
    private val fab_pos: FloatingActionButton get() = requireView().findViewById(R.id.fab_pos)
    private val fab_parquimetro: FloatingActionButton get() = requireView().findViewById(R.id.fab_parquimetro)

    // The names this screen reads, on the models, enums and presenters that hold them.
    private val City.value: String get() = code
    private val VehicleType.value: String get() = code
    private val ActionCode.value: Int get() = code
    private val ScreenId.value: String get() = label
    private val ParkingAction.value: Int get() = code
    private val ParkingTypeEnum.value: String get() = label
    private val ExtraKeyEnum.value: String get() = label
    private val ErrorActionEnum.value: String get() = label
    private val UserTypeEnum.value: Int get() = code
    private val Info.key: String get() = name
    private val Usage.parkingActive: Boolean get() = actived
    private val Ticket.used: Boolean get() = tripActive
    private val MakerMap.title: String get() = description
    private val Popup.message: String? get() = url
    private val ProjectInfo.zoom: Float get() = mapZoom
    private val KmlDocument.content: String? get() = kml
    private val PlotHolder.layers get() = plot
    private val MarkerFilter.enabled: Boolean get() = activated
    private val MarkerFilter.visible: Boolean get() = show
    private val MarkerFilter.label: String get() = nameFilter
    private val MarkerFilterState.enabled: Boolean get() = activated
    private val MarkerFilterState.visible: Boolean get() = show
    private val MarkerFilterState.label: String get() = nameFilter
    /**
     * Reads and writes the alarm's timestamp; deactivating parking sets it to 0.
     */
    private var ParkingAlarm.time: Long
        get() = timestamp
        set(value) { timestamp = value }
    private val ParkingAlarm.tag: String get() = licensePlate
    /**
     * Maps the unlocker's initializer property to the vehicle being unlocked.
     */
    private var BluetoothUnlocker.vehicle: Vehicle?
        get() = initializer
        set(value) { initializer = value }
    /**
     * Maps to the unlocker's mac field, which holds the name the lock is unlocked by.
     */
    private var BluetoothUnlocker.deviceName: String
        get() = mac
        set(value) { mac = value }
    /**
     * The vehicle's mac, used as the bluetooth device name when unlocking.
     */
    private fun Vehicle.bluetoothName(): String = mac
    private val SharedViewModel.selectedItem get() = itemEvent
    private val SelbeNoPresenterImpl.disposables get() = compositeDisposable
    /**
     * Routes showLoading to the view's setLoading5.
     */
    private fun SelbeNoView.showLoading(show: Boolean) = setLoading5(show)
    private fun <T> ItemCallback<T>.attachView(view: T) = bind(view)
    private fun ItemCallback<*>.attachContext(context: Context) = attach(context)
    private fun ItemCallback<*>.detachView() = clear()
    /**
     * Asks for a new session for the given imei; the answer comes back through onSessionResult or
     * onSessionError.
     */
    private fun SessionPresenter.refreshSession(imei: String) = requestSession(imei)
    private fun MainActivity.refreshUserInfo() = updateBadges()
    /**
     * Returns what buildDialog returns. onCardAction keeps it in alertDialog and shows it later.
     */
    private fun DialogHelper.alert(icon: Drawable?, title: String?, body: String?, positive: String,
                                   callback: MaterialDialog.SingleButtonCallback) =
        buildDialog(icon, title, body, positive, callback)
    private fun DialogHelper.confirm(title: String?, body: String?, positive: String, negative: String,
                                     negativeCallback: MaterialDialog.SingleButtonCallback,
                                     positiveCallback: MaterialDialog.SingleButtonCallback) =
        buildDualButtonDialog(title, body, positive, negative, negativeCallback, positiveCallback)

    /**
     * The list is cast without a runtime check on its element type, so the empty ArrayList<Any>
     * from the register action passes through unchanged.
     */
    private fun openFragment(fragment: Fragment, tag: String, position: Int, isPark: Boolean, nameArgument: String,
                             vehicleEnum: VehicleType, vehicles: ArrayList<*>, vehicle: Vehicle) {
        @Suppress("UNCHECKED_CAST")
        replaceFragmentWithArgs(fragment, tag, position, isPark, nameArgument, vehicleEnum,
            vehicles as ArrayList<Vehicle>, vehicle)
    }

    // What MapClickListener, FilterMenuAnimatorListener and CarView call.
    val map: GoogleMap? get() = googleMap
    /**
     * Last user position, or null before the first location fix.
     */
    val mLocation: LatLng? get() = userLatLng
    /**
     * Another name for cameraMovedByUser, so outside classes can read and set the same flag.
     */
    var isAnimatingCamera: Boolean
        get() = cameraMovedByUser
        set(value) { cameraMovedByUser = value }

    /**
     * Animates, because moveCamera defaults animate to true.
     */
    fun animateCamera(latLng: LatLng, zoom: Float) = moveCamera(latLng, zoom)

    /**
     * Returns null once the view is gone, instead of throwing as requireView would.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    fun showRoute() = drawRoute()

    fun hideRoute() = removeRoute()

    /**
     * A renewed session sends the vehicles refresh again.
     */
    override fun onSessionResult(renewed: Boolean) {
        if (renewed) {
            loadActivedVehicles()
        }
    }

    /**
     * Last list delivered to onVehiclesLoaded.
     */
    private var vehicles: ArrayList<Vehicle> = ArrayList()
    private var clusterItems: ArrayList<Any>? = ArrayList()
    /**
     * Keyed by license plate, in insertion order. A repeated plate replaces the entry, and
     * onVehiclesLoaded removes every marker here before redrawing.
     */
    private val vehicleMarkers: MutableMap<String?, Marker> = LinkedHashMap()
    /**
     * Passed to presenter.loadVehicles and compared with BIKE to decide whether the park marker
     * shows.
     */
    private var vehicleEnum: VehicleType = VehicleType.CAR

    /**
     * For bikes and stations, true means the layer is shown. For agents, points of sale and
     * parking meters, true means the next filter press draws the markers.
     */
    private var showParkingMeters: Boolean = true
    private var showBikes: Boolean = true
    private var showStations: Boolean = true
    private var showPos: Boolean = true
    private var showAgents: Boolean = true
    /**
     * True until onNewLocation first runs. onMapReady uses it to pick the city centre over the
     * user position.
     */
    private var firstLocation: Boolean = true

    companion object Factory {
        /**
         * Stores the type under "VehicleEnum", the key onCreate reads back.
         */
        fun newInstance(vehicle: VehicleTypeEnum): MapFragment {
            val mapFragment = MapFragment()
            val arguments = Bundle()
            arguments.putParcelable("VehicleEnum", vehicle)
            mapFragment.arguments = arguments
            return mapFragment
        }
    }

    /**
     * Sends the finish-journey request with the usage token of the card's vehicle. The page
     * spinner kept by showConfirmDialog is shown first, and onError hides it again.
     */
    private fun finishJourney(vehicle: Vehicle, hasUserAcceptedFinalizeOuterArea: Boolean) {
        progressBar?.visibility = View.VISIBLE
        // The login token is sent when one is stored; an empty login token falls back to the
        // device token. The acceptance flag is false on the first attempt and true when onError
        // resends after the outside-area question.
        val params = mapOf(
            "usageToken" to vehicle.usage?.usageToken.toString(),
            "userToken" to if (appPreferenceHelper.loginToken() == "") appPreferenceHelper.deviceToken() else appPreferenceHelper.loginToken(),
            "globalid" to globalId,
            "hasUserAcceptedFinalizeOuterArea" to hasUserAcceptedFinalizeOuterArea.toString()
        )
        finishJourneyRequest = FinishJourneyRequest(params)
        // Casts to MapPresenterImpl to reach its interactor. The presenter is passed as the
        // callback, and the subscription is kept in its disposables.
        val mapPresenter = presenter as MapPresenterImpl
        mapPresenter.disposables.add(
            mapPresenter.interactor.finishJourney(mapPresenter.context, finishJourneyRequest, mapPresenter)
        )
    }

    /**
     * Redraws station markers from the stored layer config when stations are shown, and removes
     * them otherwise. The redraw is posted to the UI thread, and old markers are removed before
     * new ones are added, so repeated calls do not stack markers.
     */
    fun updateStationMarkers() {
        if (showStations) {
            val activity: Activity? = activity
            activity?.runOnUiThread {
                // Read inside the runnable, so the latest stored layers are used.
                val markerList = appPreferenceHelper.mapLayers().layers.station.markers
                if (googleMap != null) {
                    for (marker in stationMarkers) {
                        marker.remove()
                    }
                    for (maker in markerList) {
                        addLayerMarker(maker, R.drawable.ic_station_marker, stationMarkers)
                    }
                }
            }
        } else {
            for (marker in stationMarkers) {
                marker.remove()
            }
        }
    }

    /**
     * Builds the request for the user's active vehicles and hands it to the vehicle presenter; the
     * reply arrives in onActivedVehicleResponse. RefreshTask calls this on the timer thread, and
     * the session and refresh callbacks call it too.
     */
    private fun loadActivedVehicles() {
        appPreferenceHelper.user()?.globalId?.let { globalId = it }

        val userToken = if (appPreferenceHelper.loginToken() == "") appPreferenceHelper.deviceToken() else appPreferenceHelper.loginToken()
        // An empty stored imei is replaced by a fixed value.
        val imei = if (appPreferenceHelper.imei() == "") "351609182230584" else appPreferenceHelper.imei()
        // The fragment's last fix wins, then the application-wide one. With neither, the nullable
        // Double prints as the text null.
        val latitude = (lastLocation?.latitude ?: PlataformaMobcApplication.lastLocation?.latitude).toString()
        val longitude = (lastLocation?.longitude ?: PlataformaMobcApplication.lastLocation?.longitude).toString()

        val params = mapOf(
            "userToken" to userToken,
            "imei" to imei,
            "globalid" to globalId,
            "latitude" to latitude,
            "longitude" to longitude
        )
        request = ActivedVehicleRequest(params)

        val vehiclePresenter = presenterActivedVehicle as ActivedVehiclePresenterImpl
        vehiclePresenter.disposables.add(
            vehiclePresenter.interactor.loadActivedVehicle(vehiclePresenter.context, request, vehiclePresenter)
        )
    }

    /**
     * Requests a walking route with alternatives from the user to vehicleLatLng, which
     * onPageScrolled sets for an active vehicle. The old polyline is removed first, and the method
     * returns without a request while the user position or the route controller is missing.
     */
    private fun drawRoute() {
        val mode = AbstractRouting.TravelMode.WALKING
        removeRoute()
        val start = userLatLng ?: return
        val controller = routeController ?: return
        Routing.Builder()
            .travelMode(mode)
            .withListener(controller)
            .alternativeRoutes(true)
            .key("YOUR_GOOGLE_MAPS_API_KEY")
            .waypoints(start, vehicleLatLng)
            .build()
            .execute()
    }

    /**
     * Seeds currentLocation from the last known fix, registers a callback for repeated updates,
     * then checks the device location settings for the same request. Any exception, including a
     * SecurityException without permission or a null client or request, is only printed.
     */
    private fun startLocationUpdates() {
        try {
            // Seeds the value only once; later fixes come through onLocationChanged.
            fusedLocationClient!!.lastLocation.addOnSuccessListener { location ->
                if (currentLocation == null) {
                    currentLocation = location
                }
            }
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    super.onLocationResult(result)
                    val locations = result.locations
                    // Passes the last entry of the batch, or null for an empty batch, which
                    // onLocationChanged ignores.
                    onLocationChanged(if (locations.size != 0) locations[locations.size - 1] else null)
                }
            }

            // This needs locationRequest and a client, which onResume rebuilds after onPause nulls
            // them.
            locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Updates are requested every 30 seconds but are accepted as often as every second.
            locationRequest?.interval = 30000L
            locationRequest?.fastestInterval = fastestInterval

            val locationList = ArrayList<LocationRequest>()
            // Throws when onPause has nulled the request; the generic catch below prints it.
            val request = locationRequest!!
            locationList.add(request)
            fusedLocationClient!!.requestLocationUpdates(request, locationCallback, null)

            // setAlwaysShow asks for the settings dialog to appear whenever the check fails.
            val settingsClient = context?.let { LocationServices.getSettingsClient(it) }
            val task = settingsClient?.checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addAllLocationRequests(locationList)
                    .setAlwaysShow(true)
                    .build()
            )
            task?.addOnSuccessListener {
                val location = lastLocation
                if (location == null) {
                    // The updates requested above bring the first fix; requesting them again here
                    // would repeat this check on every turn of the main thread until one came.
                } else {
                    // Takes the latitude from the captured location and the longitude from the
                    // field; both are the same object at this point.
                    userLatLng = LatLng(location.latitude, lastLocation!!.longitude)
                }
            }
            // A resolvable failure opens the system dialog with request code 122; a RESULT_OK
            // answer in onActivityResult starts the updates again.
            task?.addOnFailureListener { e ->
                if (e is ResolvableApiException) {
                    try {
                        // Asks the user to turn on the location settings
                        e.startResolutionForResult(activity!!, 122)
                    } catch (ignore: android.content.IntentSender.SendIntentException) {
                    }
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Records the fix as the user position for this screen and for the application. On the first
     * fix it also shows the park marker unless the type is BIKE, enables the map's location dot
     * and moves the camera there. The lint check for the permission is suppressed for
     * isMyLocationEnabled.
     */
    @SuppressLint("MissingPermission")
    fun onNewLocation(location: Location) {
        userLatLng = LatLng(location.latitude, location.longitude)
        PlataformaMobcApplication.lastLocation = userLatLng

        if (isAdded) {
            viewRoot.ib_my_location.visibility = View.VISIBLE
        }

        if (firstLocation) {
            viewRoot.ib_my_location.visibility = View.VISIBLE
            // The park marker shows for every vehicle type except BIKE.
            updateParkMarker(vehicleEnum != VehicleType.BIKE)
            googleMap?.isMyLocationEnabled = true
            userLatLng?.let { moveCamera(it, zoom) }
            firstLocation = false
        }
    }

    /**
     * Shows or hides the park marker and its label together. The label is then hidden again unless
     * the SANTOS city code equals "pelotas".
     */
    fun updateParkMarker(show: Boolean) {
        viewRoot.ib_maker_park.visibility = if (show) View.VISIBLE else View.GONE
        viewRoot.tv_marker_label.visibility = if (show) View.VISIBLE else View.GONE

        if ("pelotas" != City.SANTOS.value) {
            viewRoot.tv_marker_label.visibility = View.GONE
        }
    }

    /**
     * Updates are removed before the client is nulled, so the callback is unregistered from the
     * same client it was registered on. onResume rebuilds the client and request.
     */
    override fun onPause() {
        super.onPause()
        fusedLocationClient?.let { client ->
            locationCallback?.let { callback ->
                client.removeLocationUpdates(callback)
            }
        }
        fusedLocationClient = null
        locationRequest = null
        locationCallback = null
        // onResume connects again when the location permission is held.
        googleApiClient?.disconnect()
        timer?.let {
            it.cancel()
            timer?.purge()
        }
        // Builds a dialog from the kept builder and cancels it.
        alertDialog?.build()?.cancel()
        // Three presenters are detached here; the session and SelbeNo presenters stay attached.
        presenter.detachView()
        presenterActivedPark.detachView()
        presenterActivedVehicle.detachView()
    }

    /**
     * Handles the filter menu buttons. Bikes and stations flip their flag and redraw through their
     * update methods. Agents, points of sale and parking meters draw their markers when the flag
     * is true and remove them when it is false, flipping the flag either way.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fab_agente -> {
                // With showAgents true, the press sets it to false and draws the agents; the
                // following press removes them and sets it back to true.
                if (showAgents) {
                    showAgents = !showAgents
                    // The "[]" default makes a missing key parse to an empty list, so nothing is
                    // drawn.
                    val json = appPreferenceHelper.preferences.getString("PREF_KEY_AGENT", "[]")
                    val makerMapListType = object : TypeToken<ArrayList<MakerMap?>>() {}.type
                    val agents: ArrayList<MakerMap?> = appPreferenceHelper.gson.fromJson(json, makerMapListType)
                    if (googleMap != null) {
                        for (marker in agentMarkers) {
                            marker.remove()
                        }
                        for (maker in agents) {
                            // Null entries in the parsed JSON are skipped.
                            if (maker != null) {
                                addMakerMarker(maker, R.drawable.ic_marker_monitora, agentMarkers)
                            }
                        }
                    }
                } else {
                    for (marker in agentMarkers) {
                        marker.remove()
                    }
                    showAgents = !showAgents
                }
            }
            R.id.fab_bike -> {
                showBikes = !showBikes
                updateBikeMarkers()
            }
            R.id.fab_parquimetro -> {
                if (showParkingMeters) {
                    showParkingMeters = !showParkingMeters
                    // Stored parking meters are drawn only while the map exists; the flag flips
                    // even without a map.
                    val markerList = appPreferenceHelper.parkingMeters()
                    if (googleMap != null) {
                        for (marker in parkingMeterMarkers) {
                            marker.remove()
                        }
                        for (maker in markerList) {
                            addMakerMarker(maker, R.drawable.ic_marker_parkingmeter, parkingMeterMarkers)
                        }
                    }
                } else {
                    for (marker in parkingMeterMarkers) {
                        marker.remove()
                    }
                    showParkingMeters = !showParkingMeters
                }
            }
            R.id.fab_pos -> {
                if (showPos) {
                    showPos = !showPos
                    // The JSON is parsed inside the UI-thread runnable, and addPosMarkers removes
                    // old markers before drawing.
                    activity?.runOnUiThread {
                        val json = appPreferenceHelper.preferences.getString("PREF_KEY_POS", "[]")
                        val makerMapListType = object : TypeToken<ArrayList<MakerMap>>() {}.type
                        val posList: ArrayList<MakerMap> = appPreferenceHelper.gson.fromJson(json, makerMapListType)
                        addPosMarkers(posList)
                    }
                } else {
                    for (marker in posMarkers) {
                        marker.remove()
                    }
                    showPos = !showPos
                }
            }
            R.id.fab_station -> {
                showStations = !showStations
                updateStationMarkers()
            }
        }
    }

    /**
     * EasyPermissions dispatches the result to onPermissionsGranted, onPermissionsDenied and any
     * method annotated with the matching request code.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Checks Google Play services, rebuilds the location client after a pause, reconnects when the
     * permission is held, starts the refresh timer, listens for items chosen elsewhere and shows
     * the user's balance.
     */
    override fun onResume() {
        super.onResume()
        val act = activity
        if (act != null) {
            val apiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = apiAvailability.isGooglePlayServicesAvailable(act)
            val isGooglePlayServicesAvailable: Boolean
            // A recoverable problem shows the services error dialog with request code 2404. Any
            // failure also opens the services store page below.
            if (resultCode != ConnectionResult.SUCCESS) {
                if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                    apiAvailability.getErrorDialog(act, resultCode, 2404, null).show()
                }
                isGooglePlayServicesAvailable = false
            } else {
                isGooglePlayServicesAvailable = true
            }
            if (!isGooglePlayServicesAvailable && context != null) {
                val context = context!!
                try {
                    // Opens the store app listing, and falls back to the web listing when no app
                    // handles the market link.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.gms"))
                    )
                } catch (unused: ActivityNotFoundException) {
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms")
                        )
                    )
                }
            }
        }

        // onPause nulls both fields, so they are created again here.
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context!!)
            locationRequest = LocationRequest()
        }
        // onPause disconnects it. With the permission (granted meanwhile, too), connecting again
        // starts location through onConnected; without it, onStart's connection asks again.
        if (EasyPermissions.hasPermissions(context!!, "android.permission.ACCESS_FINE_LOCATION")) {
            googleApiClient?.connect()
        }

        // The first refresh runs after 1 second, then every 30 seconds, on the timer's background
        // thread.
        val task = RefreshTask()
        timer = Timer()
        timer?.schedule(task, 1000L, 30000L)

        // The view model is scoped to the activity, so items chosen on other screens reach this
        // fragment. Old observers are removed first, so repeated resumes leave a single observer.
        val viewModel = ViewModelProviders.of(activity!!).get(SharedViewModel::class.java)
        viewModel.selectedItem.removeObservers(this)
        viewModel.selectedItem.observe(this, Observer<Any> { item ->
            if (item is Vehicle) {
                selectedVehicle = item
            } else {
                // Any item that is not a Vehicle is cast to Ticket; another type would throw
                // ClassCastException.
                selectedTicket = item as Ticket
            }
            // positionOf returns null for an item not in the adapter, and the pager then stays
            // where it is.
            val position = cardAdapter.positionOf(item)
            if (position != null) {
                val currentItem = position.toInt()
                viewRoot.vp_vehicle.currentItem = currentItem
                selectedIndex = currentItem
            }
        })

        if (appPreferenceHelper.user() != null) {
            user = appPreferenceHelper.user()!!
            // Shows balance when the RECIFE city code equals "pelotas", and credit otherwise.
            btn_price.text = if ("pelotas" == City.RECIFE.value) user.balance else user.credit

            // Users of the driver type cannot press the price button.
            if (user.userType == UserTypeEnum.DRIVER.value) {
                btn_price.isEnabled = false
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Saves the user and vehicles returned by parking activation, shows the new balance, refreshes
     * the activity's badges and reloads the vehicle list, which arrives in onVehiclesLoaded.
     */
    override fun onActivateParkingResponse(response: ActivateParkingResponse) {
        response.activateParking?.let { activateParking ->
            appPreferenceHelper.saveUser(activateParking.user)
            appPreferenceHelper.saveVehicles(activateParking.vehicles)
        }

        response.activateParking?.user?.let {
            user = it
            btn_price.text = it.balance
        }

        main.refreshUserInfo()
        loadVehicles()
    }

    /**
     * Saves each part of the reply that is present; absent parts keep their previously stored
     * values. It then refreshes badges, reloads vehicles and redraws the heatmap.
     */
    override fun onActivedVehicleResponse(response: ActivedVehicleResponse) {
        val activedVehicle = response.activedVehicle

        activedVehicle.vehicles?.let { appPreferenceHelper.saveVehicles(it) }

        activedVehicle.bikes?.let { bikes ->
            val editor = appPreferenceHelper.preferences.edit()
            // Bikes are stored as raw JSON under PREF_KEY_BIKE.
            editor.putString("PREF_KEY_BIKE", appPreferenceHelper.gson.toJson(bikes))
            editor.apply()
        }

        activedVehicle.tickets?.let { appPreferenceHelper.saveTickets(it) }

        activedVehicle.agents?.let { appPreferenceHelper.saveAgents(it) }

        activedVehicle.heatMap?.let { appPreferenceHelper.saveHeatMap(it) }

        activedVehicle.map?.let { appPreferenceHelper.saveMap(it) }

        main.refreshUserInfo()
        loadVehicles()

        // Replaces the heatmap overlay only when the SANTOS code equals "pelotas". It needs a
        // context and a ready map.
        if ("pelotas" == City.SANTOS.value) {
            heatmapOverlay?.remove()
            heatmapOverlay = HeatmapHelper.addHeatmap(context!!, googleMap!!, appPreferenceHelper.heatPoints())
        }
    }

    /**
     * Draws one marker for a vehicle with a usage, using the usage position and an icon made from
     * the background drawable with the plate as text. The marker is stored under the plate. A null
     * usage draws nothing, and a null longitude throws.
     */
    fun addVehicleMarker(vehicle: Vehicle, iconRes: Int) {
        val usage = vehicle.usage
        if (usage != null) {
            val licensePlate = vehicle.licensePlate
            val latLng = LatLng(usage.latitude, usage.longitude!!)

            // Inflated against container without attaching, so the layout params resolve but the
            // label is only used to render the icon.
            val label = LayoutInflater.from(context)
                .inflate(R.layout.tv_info_window, container, false) as TextView
            label.text = licensePlate

            val iconGenerator = IconGenerator(context)
            iconGenerator.setBackground(ContextCompat.getDrawable(activity!!, iconRes))
            iconGenerator.setContentView(label)
            val bitmap = iconGenerator.makeIcon()

            val markerOptions = MarkerOptions()
            markerOptions.position(latLng)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
            markerOptions.anchor(iconGenerator.anchorU, iconGenerator.anchorV)

            // Callers check that googleMap is set before calling.
            val marker = googleMap!!.addMarker(markerOptions)
            vehicleMarkers[licensePlate] = marker
        }
    }

    /**
     * Draws a layer marker with the given icon and the marker title, and records it in the list
     * only when the map returned a marker.
     */
    fun addLayerMarker(maker: MapMarker, iconRes: Int, list: ArrayList<Marker>) {
        val latLng = LatLng(maker.latitude, maker.longitude)
        val iconGenerator = IconGenerator(context)
        iconGenerator.setBackground(ContextCompat.getDrawable(activity!!, iconRes))
        val bitmap = iconGenerator.makeIcon()

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(maker.title)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        markerOptions.anchor(iconGenerator.anchorU, iconGenerator.anchorV)

        googleMap?.addMarker(markerOptions)?.let { list.add(it) }
    }

    /**
     * Same steps as addLayerMarker, for stored MakerMap entries.
     */
    fun addMakerMarker(maker: MakerMap, iconRes: Int, list: ArrayList<Marker>) {
        val latLng = LatLng(maker.latitude, maker.longitude)
        val iconGenerator = IconGenerator(context)
        iconGenerator.setBackground(ContextCompat.getDrawable(activity!!, iconRes))
        val bitmap = iconGenerator.makeIcon()

        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        markerOptions.title(maker.title)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        markerOptions.anchor(iconGenerator.anchorU, iconGenerator.anchorV)

        googleMap?.addMarker(markerOptions)?.let { list.add(it) }
    }

    /**
     * Handles results by request code: 122 from the location settings dialog, 2 from
     * ConfirmBuyZaeActivity, 2122 from QrCodeActivity, plus 1 and 16061. A result code of -1 is
     * RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 16061) {
            Toast.makeText(context, String.format("Location:\nLocation: %s", currentLocation), Toast.LENGTH_SHORT).show()
        }

        // Recenters on the user when the result is OK and the map is ready.
        if (requestCode == 1 && resultCode == -1 && googleMap != null) {
            userLatLng?.let { moveCamera(it, zoom) }
        }
        if (requestCode == 122 && resultCode == -1) {
            startLocationUpdates()
        }
        // Takes the vehicle returned by the purchase screen, reloads vehicles and shows the first
        // card.
        if (requestCode == 2 && data != null) {
            selectedVehicle = data.getParcelableExtra("vehicle")
            loadVehicles()
            viewRoot.vp_vehicle.currentItem = 0
        }
        // A non-empty "unlock_success" message from the QR screen is shown in a green snackbar; a
        // missing extra counts as empty.
        if (requestCode == 2122 && data != null) {
            var message = data.getStringExtra("unlock_success")
            if (message == null) {
                message = ""
            }
            if (message != "") {
                val context = context!!
                val view = viewRoot
                try {
                    // The text colour is set through the snackbar's first child layout, and any
                    // failure there is only logged.
                    val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.light_green))
                    val color = ContextCompat.getColor(context, R.color.white)
                    ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(color)
                    snackbar.show()
                } catch (exception: Exception) {
                    Log.e("SnackBar", "Fail")
                }
            }
        }
    }

    /**
     * Runs the action of a card button. Unlock and single pass open the QR screen, finish and
     * bluetooth unlock ask first through showConfirmDialog, outside-area unlock sends a request,
     * register opens the registration screen, and every other code goes to parking activation or
     * deactivation for a vehicle. The refresh timer is stopped before actions that leave the
     * screen, and onResume starts a new one.
     */
    override fun onCardAction(objectReturn: Any, action: Int) {
        // Stops location fixes from pulling the camera away while the action runs.
        cameraMovedByUser = true
        appPreferenceHelper.user()?.globalId?.let { globalId = it }
        infos = appPreferenceHelper.infos()

        val vehicle: Vehicle? = objectReturn as? Vehicle
        val ticket: Ticket? = objectReturn as? Ticket

        when (action) {
            VehicleCategory.BUY_PASS.value -> {
                startActivity(Intent(context, ConfirmBuyActivity::class.java))
            }
            VehicleCategory.UNLOCK.value -> {
                timer?.cancel()
                timer?.purge()
                // A missing ticket gives the text null as the id.
                val ticketId = (ticket?.ticketId).toString()
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra("ticket", ticketId)
                startActivityForResult(intent, 2122)
            }
            VehicleCategory.SINGLE_PASS.value -> {
                timer?.cancel()
                timer?.purge()
                val intent = Intent(context, QrCodeActivity::class.java)
                intent.putExtra("singlePass", true)
                startActivityForResult(intent, 2122)
            }
            VehicleCategory.FINISH.value -> {
                timer?.cancel()
                timer?.purge()
                // Dialog texts come from the BIKE_FINISH info when present, otherwise from string
                // resources.
                val info = infos?.firstOrNull { it.key == CardAction.BIKE_FINISH.value }
                val title: String?
                val message: String?
                if (info != null) {
                    title = info.title
                    message = info.description
                } else {
                    title = getString(R.string.unlock_bike)
                    message = getString(R.string.unlock_bike_confirm)
                }
                showConfirmDialog(title, message, vehicle, action)
            }
            VehicleCategory.UNLOCK_OUTSIDE.value -> {
                // No confirm dialog and no timer stop here; the request goes straight to the map
                // presenter.
                appPreferenceHelper.user()?.globalId?.let { globalId = it }
                val params = mapOf(
                    "usageToken" to vehicle?.usage?.usageToken.toString(),
                    "userToken" to if (appPreferenceHelper.loginToken() == "") appPreferenceHelper.deviceToken() else appPreferenceHelper.loginToken(),
                    "globalid" to globalId
                )
                selbeNoOutsideAllowedAreaRequest = SelbeNoOutsideAllowedAreaRequest(params)
                val mapPresenter = presenter as MapPresenterImpl
                mapPresenter.disposables.add(
                    mapPresenter.interactor.selbeNoOutsideAllowedArea(
                        mapPresenter.context, selbeNoOutsideAllowedAreaRequest, mapPresenter
                    )
                )
            }
            // Needs a bluetooth adapter; without one a toast is shown and nothing else happens.
            VehicleCategory.UNLOCK_BLUETOOTH.value -> {
                timer?.cancel()
                timer?.purge()
                val info = infos?.firstOrNull { it.key == CardAction.BIKE_OPEN.value }
                val title: String?
                val message: String?
                if (info != null) {
                    title = info.title
                    message = info.description
                } else {
                    title = getString(R.string.unlock_bike)
                    message = getString(R.string.unlock_bike_confirm)
                }
                val context = context ?: return
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (bluetoothAdapter == null) {
                    Toast.makeText(context, "Dispositivo não possui bluetooth!", Toast.LENGTH_LONG).show()
                    return
                }
                if (bluetoothAdapter.isEnabled) {
                    showConfirmDialog(title, message, vehicle, action)
                    return
                }
                // With bluetooth off, the system is asked to turn it on and no dialog follows; the
                // user taps the card again afterwards.
                startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            ParkingActionEnum.CADASTRAR.value -> {
                // Opens the registration screen at position 1 with an empty list and a new
                // Vehicle.
                openFragment(
                    RegisterVehicleFragment(), "", 1, false, "position", VehicleType.CAR,
                    ArrayList<Any>(), Vehicle()
                )
            }
            else -> {
                val finishInfo = infos?.firstOrNull { it.key == CardAction.CARD_FINISH.value }
                val disableTitle = finishInfo?.title ?: context?.getString(R.string.disable_time)
                // A missing vehicle or usage returns without any dialog.
                val usage = vehicle?.usage ?: return

                // Activation runs when parking is inactive and the action is not DESATIVAR; every
                // other case confirms a deactivation.
                if (!usage.parkingActive && action != ParkingActionEnum.DESATIVAR.value) {
                    val rateNullInfo = infos?.firstOrNull { it.key == CardAction.PARK_RATE_NULL.value }
                    val rates = vehicle.rates
                    // Vehicles with rates go to ConfirmBuyZaeActivity under request code 2. A null
                    // or empty rate list falls through to the no-rate alert below.
                    if (rates != null && !rates.isEmpty()) {
                        val bundle = Bundle()
                        bundle.putParcelable("vehicle", vehicle)
                        userLatLng?.let { bundle.putParcelable("location", it) }
                        cameraTarget?.let { bundle.putParcelable("location_vehicle", it) }

                        // This branch and the next run only when the SANTOS code equals "pelotas".
                        // RENOVAR opens the screen as a renewal, and every other action opens it
                        // as an activation.
                        if ("pelotas" == City.SANTOS.value && action != ParkingActionEnum.RENOVAR.value) {
                            bundle.putInt(ExtraKeyEnum.ATIVAR_RENOVAR.value, ParkingActionEnum.ATIVAR.value)
                            bundle.putParcelable(ParkingTypeEnum.EXTRA_PARKING_TYPE_ENUM.value, ParkingTypeEnum.ATIVAR)
                            openActivityForResult(ConfirmBuyZaeActivity::class.java, 2, bundle)
                        } else if ("pelotas" == City.SANTOS.value && action == ParkingActionEnum.RENOVAR.value) {
                            bundle.putInt(ExtraKeyEnum.ATIVAR_RENOVAR.value, ParkingActionEnum.RENOVAR.value)
                            bundle.putParcelable(ParkingTypeEnum.EXTRA_PARKING_TYPE_ENUM.value, ParkingTypeEnum.RENOVAR)
                            openActivityForResult(ConfirmBuyZaeActivity::class.java, 2, bundle)
                        }

                        // For the RECIFE or RIO_BRANCO code, a renewal asks first whether to renew
                        // or buy a new ticket.
                        if ("pelotas" == City.RECIFE.value || "pelotas" == City.RIO_BRANCO.value) {
                            if (action != ParkingActionEnum.RENOVAR.value) {
                                bundle.putInt(ExtraKeyEnum.ATIVAR_RENOVAR.value, ParkingActionEnum.ATIVAR.value)
                                bundle.putParcelable(ParkingTypeEnum.EXTRA_PARKING_TYPE_ENUM.value, ParkingTypeEnum.ATIVAR)
                                openActivityForResult(ConfirmBuyZaeActivity::class.java, 2, bundle)
                            } else {
                                val renewInfo = infos?.firstOrNull { it.key == CardAction.CARD_ACTIVATION_RENEW.value }
                                val newTicketInfo = infos?.firstOrNull { it.key == CardAction.CARD_ACTIVATION_NEWTICKET.value }
                                // Info titles are used only when both entries exist; otherwise
                                // both options come from resources.
                                val options: List<String?> = if (renewInfo != null && newTicketInfo != null) {
                                    listOf(renewInfo.title, newTicketInfo.title)
                                } else {
                                    listOf(getString(R.string.renovar), getString(R.string.novo_ticket))
                                }
                                val actions = arrayListOf(ParkingActionEnum.RENOVAR.value, ParkingActionEnum.NOVO_TICKET.value)
                                val parkingTypes = arrayListOf(ParkingTypeEnum.RENOVAR, ParkingTypeEnum.NOVO_TICKET)
                                var selectedAction = actions[0]
                                // Stays -1 until the user picks an option, and OK does nothing
                                // while it is -1.
                                var checkedItem = -1

                                val builder = MaterialAlertDialogBuilder(context!!, R.style.AlertDialogStyle)
                                val titleInfo = infos?.firstOrNull { it.key == CardAction.CARD_ACTIVATION_TITLE.value }
                                if (titleInfo != null) {
                                    builder.setTitle(titleInfo.title)
                                } else {
                                    builder.setTitle(getString(R.string.park_option))
                                }
                                builder.setNegativeButton(getString(R.string.cancel), null)
                                // which indexes actions and parkingTypes, which list their entries
                                // in the same order as options.
                                builder.setSingleChoiceItems(options.toTypedArray(), -1) { _, which ->
                                    checkedItem = which
                                    selectedAction = actions[which]
                                }
                                builder.setPositiveButton(getString(R.string.ok)) { _, _ ->
                                    if (checkedItem != -1) {
                                        bundle.putInt(ExtraKeyEnum.ATIVAR_RENOVAR.value, selectedAction)
                                        bundle.putParcelable(
                                            ParkingTypeEnum.EXTRA_PARKING_TYPE_ENUM.value,
                                            parkingTypes[checkedItem]
                                        )
                                        openActivityForResult(ConfirmBuyZaeActivity::class.java, 2, bundle)
                                    }
                                }
                                builder.show()
                            }
                        }
                        userLatLng?.let { bundle.putParcelable("location", it) }
                        // Returns before the alert below is shown.
                        return
                    }

                    // Shows the PARK_RATE_NULL info texts, which are null when that entry is
                    // missing.
                    val drawable = ContextCompat.getDrawable(activity!!, R.drawable.ic_alert_message)
                    alertDialog = DialogHelper(context).alert(
                        drawable, rateNullInfo?.title, rateNullInfo?.description, getString(R.string.ok),
                        MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() }
                    )
                } else {
                    // Asks before deactivating. On yes it shows the current page's spinner, sends
                    // the deactivation and turns off the parking alarm stored for the plate.
                    alertDialog = DialogHelper(context).confirm(
                        disableTitle,
                        getString(R.string.deseja_realmente_desativar),
                        getString(R.string.text_button_yes),
                        getString(R.string.cancel),
                        MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() },
                        MaterialDialog.SingleButtonCallback { _, _ ->
                            val page = viewRoot.vp_vehicle.findViewWithTag<View>(selectedIndex)
                            page.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE

                            val params = mapOf(
                                "usageToken" to vehicle.usage?.usageToken.toString(),
                                "imei" to appPreferenceHelper.imei(),
                                "userToken" to if (appPreferenceHelper.loginToken() == "") appPreferenceHelper.deviceToken() else appPreferenceHelper.loginToken(),
                                "globalid" to globalId
                            )
                            // The reply comes back to the park presenter passed as the callback.
                            val deactivateRequest = DeactivateParkingRequest(params)
                            val parkPresenter = presenterActivedPark as ActivedParkPresenterImpl
                            parkPresenter.disposables.add(
                                parkPresenter.interactor.deactivateParking(parkPresenter.context, deactivateRequest, parkPresenter)
                            )

                            // Alarms are stored by license plate; a plate without one is skipped.
                            val alarm = appPreferenceHelper.parkingAlarms()[vehicle.licensePlate] as ParkingAlarm?
                            if (alarm != null) {
                                // Gives AlarmScheduler the shared store before the alarm is
                                // changed.
                                AlarmScheduler.appPreferenceHelper = appPreferenceHelper as AppPreferences
                                alarm.active = false
                                alarm.time = 0L
                                // Cancels all WorkManager work tagged with the plate.
                                context?.let { ctx ->
                                    WorkManager.getInstance(ctx).cancelAllWorkByTag(alarm.tag)
                                }
                            }
                        }
                    )
                }
                // The dialog is shown only while the fragment is added.
                if (!isAdded) {
                    return
                }
                alertDialog?.show()
            }
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Inflates the layout, injects dependencies, shows a pending announcement, reads layer and
     * zoom settings, starts map loading, builds the location client and attaches presenters.
     * Injection has to come before the first use of appPreferenceHelper.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewRoot = inflater.inflate(R.layout.fragment_maps, container, false)
        this.container = container

        // Dagger injects fields before @Inject methods, so the *Impl presenters from the methods
        // below end up in the fields.
        DaggerFragmentComponent.builder()
            .fragmentModule(FragmentModule(activity))
            .build()
            .inject(this)

        val announcement = appPreferenceHelper.announcement()
        if (announcement != null) {
            val message = announcement.message
            // The dialog is shown only for a non-empty announcement message.
            if (message != null && message.length > 0) {
                val dialog = AnnouncementDialog()
                dialog.show(fragmentManager!!, "dialog")
            }
        }

        val layers = appPreferenceHelper.mapLayers().layers
        showBikes = layers.bike.enabled
        showStations = layers.station.enabled
        zoom = appPreferenceHelper.cityConfig().zoom

        // onMapReady runs once the map is loaded.
        mapFragment.getMapAsync(this)
        locationRequest = LocationRequest()

        // Connected in onStart, and its onConnected starts the permission check.
        context?.let {
            googleApiClient = GoogleApiClient.Builder(it)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
        }

        presenter.attachView(this)
        presenter.attachContext(context!!)
        presenterActivedVehicle.attachView(this)
        presenterActivedVehicle.attachContext(context!!)
        presenterActivedPark.attachView(this)
        presenterActivedPark.attachContext(context!!)
        presenterSession.attachView(this)
        presenterSession.attachContext(context!!)
        presenterSelbeNo.attachView(this)
        presenterSelbeNo.attachContext(context!!)

        // The host must be MainActivity; another activity makes this cast throw.
        main = activity as MainActivity

        // The park marker label uses the PARK_MARKER_LABEL info title when present.
        val markerLabel = appPreferenceHelper.infos()?.firstOrNull { it.key == CardAction.PARK_MARKER_LABEL.value }
        if (markerLabel != null) {
            viewRoot.tv_marker_label.text = markerLabel.title
        }

        return viewRoot
    }

    override fun onSessionError(throwable: String) {
        // Requests a new session for the stored imei; a renewed session reloads vehicles.
        presenterSession.refreshSession(appPreferenceHelper.imei())
    }

    /**
     * Configures the map, places the camera, fills the pager from stored data, reselects the
     * requested card and draws the enabled bike and station layers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        val uiSettings = googleMap.uiSettings
        uiSettings.setAllGesturesEnabled(true)
        uiSettings.isTiltGesturesEnabled = true
        // The screen's own button replaces the map's location button and toolbar.
        uiSettings.isMyLocationButtonEnabled = false
        uiSettings.isMapToolbarEnabled = false

        googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style_main))

        // The fragment is passed to RouteController as its route callback.
        routeController = RouteController(context, this)
        setupVehicleType(vehicleTypeEnum)

        // Before the first fix the camera goes to the city centre from the city config.
        if (firstLocation) {
            val cityConfig = appPreferenceHelper.cityConfig()
            moveCamera(LatLng(cityConfig.latitude, cityConfig.longitude), zoom)
        } else {
            userLatLng?.let { moveCamera(it, zoom) }
        }

        this.googleMap?.setOnCameraIdleListener(this)

        if ("pelotas" == City.SANTOS.value) {
            heatmapOverlay = HeatmapHelper.addHeatmap(context!!, this.googleMap!!, appPreferenceHelper.heatPoints())
        }

        val items = ArrayList<Any>()
        val extraItems: List<Any>
        // When the PELOTAS code equals "pelotas", the pager shows bike vehicles, then unused
        // tickets, then the two default tickets; otherwise it shows all stored vehicles.
        if ("pelotas" == City.PELOTAS.value) {
            items.addAll(appPreferenceHelper.vehicles().filter { it.type == VehicleType.BIKE.value })
            items.addAll(appPreferenceHelper.tickets().filter { !it.used })
            extraItems = defaultTickets()
        } else {
            extraItems = appPreferenceHelper.vehicles()
        }
        items.addAll(extraItems)
        cardAdapter.setItems(items)

        viewRoot.vp_vehicle.adapter = cardAdapter
        // Keeps that many pages on each side of the current one alive. Code that reads the page
        // of selectedIndex finds it by the position its view is tagged with.
        viewRoot.vp_vehicle.offscreenPageLimit = appPreferenceHelper.vehicles().size
        viewRoot.vp_vehicle.addOnPageChangeListener(this)

        // Opens on the vehicle or ticket passed in the arguments, checking the vehicle first.
        if (selectedVehicle != null) {
            val position = cardAdapter.positionOf(selectedVehicle!!)
            if (position != null) {
                viewRoot.vp_vehicle.currentItem = position.toInt()
            }
        } else if (selectedTicket != null) {
            val position = cardAdapter.positionOf(selectedTicket!!)
            if (position != null) {
                viewRoot.vp_vehicle.currentItem = position.toInt()
            }
        }

        googleMap.setOnCameraMoveListener { }
        googleMap.setOnCameraMoveCanceledListener { }
        // Only gesture moves are reported to CameraEvents and mark the camera as moved by the
        // user; moves made by code leave the flag alone.
        googleMap.setOnCameraMoveStartedListener { reason ->
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                CameraEvents.instance.onCameraMoveStarted()
                Log.d("Plataforma", "onCameraMoveStarted")
            }
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                cameraMovedByUser = true
            }
        }

        // The layer config decides whether each filter button shows, its label and whether its
        // markers start drawn.
        val layers = appPreferenceHelper.mapLayers().layers
        val bikeLayer = layers.bike
        fab_bike.visibility = if (bikeLayer.visible) View.VISIBLE else View.GONE
        fab_bike.labelText = bikeLayer.label
        showBikes = bikeLayer.enabled
        if (showBikes) {
            updateBikeMarkers()
        }
        val stationLayer = layers.station
        fab_station.visibility = if (stationLayer.visible) View.VISIBLE else View.GONE
        fab_station.labelText = stationLayer.label
        showStations = stationLayer.enabled
        if (showStations) {
            updateStationMarkers()
        }
    }

    /**
     * Two fixed tickets, with ids -2 and -1, appended after the stored items so they always appear
     * as pager cards.
     */
    private fun defaultTickets(): ArrayList<Ticket> {
        return arrayListOf(
            Ticket(false, "01/02/2019 12:42:40", "31/12/2019 00:00:00", -2L, "default", "5", used = false),
            Ticket(false, "01/02/2019 12:42:40", "31/12/2019 00:00:00", -1L, "avulso", "5", used = false)
        )
    }

    /**
     * Runs repeatedly during a swipe, with the position of the leftmost visible page. For a
     * vehicle card it updates the park marker, the bike-out notice and the camera; ticket cards
     * are only printed.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        selectedIndex = position
        val vehicleItem = cardAdapter.items[position]
        if (vehicleItem is Vehicle) {
            val usage = vehicleItem.usage
            if (usage != null) {
                // An inactive, registered-flow vehicle shows the park marker unless it is a bike.
                // An active vehicle hides it, and the camera follows the vehicle only after the
                // user has moved the map.
                if (!usage.actived && !vehicleItem.withoutRegistration) {
                    updateParkMarker(vehicleItem.type != VehicleType.BIKE.value)
                } else {
                    updateParkMarker(false)
                    if (googleMap != null && usage.actived) {
                        vehicleLatLng = LatLng(usage.latitude, usage.longitude!!)
                        if (cameraMovedByUser) {
                            vehicleLatLng?.let { moveCamera(it, zoom) }
                        }
                    }
                }

                val status = usage.jorneyStatus
                // Journey status 4 or 5 shows the bike-out notice; any other status hides it.
                if (status == 4 || status == 5) {
                    viewRoot.cl_bike_out.visibility = View.VISIBLE
                } else {
                    viewRoot.cl_bike_out.visibility = View.GONE
                }

                println(vehicleItem.licensePlate)
            }

            // A registered vehicle hides the park marker, whatever the steps above decided.
            if (vehicleItem.registered) {
                updateParkMarker(false)
            }
        } else {
            val ticket = vehicleItem as Ticket
            println(ticket.ticketId)
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanently denied permission opens the app settings dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    /**
     * Replaces the drawn route with the new polyline and animates the camera to fit its bounds
     * with 200 pixels of padding.
     */
    override fun onRouteReady(route: PolylineOptions, bounds: LatLngBounds) {
        showLoading(false)
        removeRoute()

        routePolyline = googleMap?.addPolyline(route)

        val update = CameraUpdateFactory.newLatLngBounds(bounds, 200)
        googleMap?.animateCamera(update)
    }

    /**
     * Saves the returned vehicles and agents, with an empty agent list when none is sent, and
     * then, while added, hides the bike-out notice and asks for the vehicle list, which arrives in
     * onVehiclesLoaded.
     */
    override fun onVehicleResponse(response: VehicleResponse) {
        val vehiclesResponse = response.vehicleResponse
        if (vehiclesResponse != null) {
            appPreferenceHelper.saveVehicles(vehiclesResponse.vehicles)
            appPreferenceHelper.saveAgents(vehiclesResponse.agents ?: ArrayList())
        }

        if (isAdded) {
            viewRoot.cl_bike_out.visibility = View.GONE
            presenter.loadVehicles(vehicleEnum, appPreferenceHelper.tickets(), appPreferenceHelper)
            loadVehicles()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The price button is handled by a MapClickListener with code 0.
        btn_price.setOnClickListener(MapClickListener(0, this))
        ib_my_location.setOnClickListener {
            // Clears the moved flag, so location fixes recenter the camera again.
            cameraMovedByUser = false
            userLatLng?.let { moveCamera(it, zoom) }
        }

        (fam_filter as FloatingActionMenu).hideMenu(false)
        // Hidden without animation first, then shown with animation.
        fam_filter.showMenu(true)
        fam_filter.setClosedOnTouchOutside(true)

        fab_bike.setOnClickListener(this)
        fab_station.setOnClickListener(this)
        fab_agente.setOnClickListener(this)
        fab_pos.setOnClickListener(this)
        fab_parquimetro.setOnClickListener(this)

        // Agent, point-of-sale and parking-meter filters are hidden when any of the three city
        // codes equals "pelotas".
        if ("pelotas" == City.RECIFE.value ||
            "pelotas" == City.SANTOS.value ||
            "pelotas" == City.PELOTAS.value) {
            fab_agente.visibility = View.GONE
            fab_pos.visibility = View.GONE
            fab_parquimetro.visibility = View.GONE
        }

        // The menu icon shrinks to 20 percent in 50 ms, then grows back in 150 ms with an
        // overshoot of 2. The listener on the grow animation is told when that half runs.
        val set = AnimatorSet()
        val scaleOutX = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleX", 1.0f, 0.2f)
        val scaleOutY = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleY", 1.0f, 0.2f)
        val scaleInX = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleX", 0.2f, 1.0f)
        val scaleInY = ObjectAnimator.ofFloat(fam_filter.menuIconView, "scaleY", 0.2f, 1.0f)
        scaleOutX.duration = 50
        scaleOutY.duration = 50
        scaleInX.duration = 150
        scaleInY.duration = 150
        scaleInX.addListener(FilterMenuAnimatorListener(this@MapFragment))
        set.play(scaleOutX).with(scaleOutY)
        set.play(scaleInX).with(scaleInY).after(scaleOutX)
        set.interpolator = OvershootInterpolator(2f)
        fam_filter.setIconToggleAnimatorSet(set)
    }

    fun setupVehicleType(vehicleTypeEnum: VehicleTypeEnum) {
    }

    override fun onSelbeNo(response: SelbeNoResponse) {
    }

    @Inject
    fun injectActivedParkPresenter(presenter: ActivedParkPresenterImpl) {
        presenterActivedPark = presenter
    }

    @Inject
    fun injectActivedVehiclePresenter(presenter: ActivedVehiclePresenterImpl) {
        presenterActivedVehicle = presenter
    }

    @Inject
    fun injectMapPresenter(presenter: MapPresenterImpl) {
        this.presenter = presenter
    }

    @Inject
    fun injectSelbeNoPresenter(presenter: SelbeNoPresenterImpl) {
        presenterSelbeNo = presenter
    }

    /**
     * Hides the page spinner and shows the server's message. A redirect error asks about finishing
     * outside the area, when a finish is in progress, and any other non-empty message shows as a
     * red snackbar.
     */
    override fun onError(error: ErrorResponse) {
        progressBar?.visibility = View.GONE

        val messages = error.message
        val userTitle = messages.userTitle
        val userMessage = messages.userMessage
        val actionRedirect = messages.action

        // A redirect error without a pending finish shows nothing.
        if (actionRedirect) {
            if (finishingVehicle != null) {
                val builder = AlertDialog.Builder(activity!!)
                builder.setTitle(userTitle)
                builder.setMessage(userMessage)
                // Only the OUTSIDE_AREA action gets a yes button, which resends the finish with
                // acceptance set to true.
                if (messages.actionRedirect == ErrorActionEnum.OUTSIDE_AREA.value) {
                    builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
                        finishingVehicle?.let { finishJourney(it, true) }
                    }
                }
                builder.setNegativeButton(getText(R.string.no)) { dialog, _ ->
                    dialog.dismiss()
                }
                builder.show()
            }
        } else if (userMessage.length > 0) {
            val context = context!!
            val view = viewRoot
            try {
                val snackbar = Snackbar.make(view, userMessage, Snackbar.LENGTH_LONG)
                snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.red_dark))
                val color = ContextCompat.getColor(context, R.color.white)
                ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(color)
                snackbar.show()
            } catch (e: Exception) {
                Log.e("SnackBar", "Fail")
            }
        }
    }

    /**
     * Builds the confirm dialog for bluetooth unlock or finish. The current page's spinner is kept
     * first, and the dialog is shown only while the fragment is added.
     */
    private fun showConfirmDialog(title: String?, message: String?, vehicle: Vehicle?, action: Int) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(title)
        builder.setMessage(message)

        if (isAdded) {
            // Takes the spinner of the current page and keeps it in progressBar so onError can
            // hide it. The current page's view is tagged with its position.
            val progress = viewRoot.vp_vehicle.findViewWithTag<View>(selectedIndex).findViewById<ProgressBar>(R.id.progressBar)
            progressBar = progress

            // With no vehicle, the dialog shows only its title and message, without buttons.
            if (vehicle != null) {
                if (action == VehicleCategory.UNLOCK_BLUETOOTH.value) {
                    // On OK, sends the SelbeNo request and starts the bluetooth unlock of the
                    // vehicle's lock at the same time.
                    builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                        appPreferenceHelper.user()?.globalId?.let { globalId = it }

                        val params = mapOf(
                            "usageToken" to vehicle.usage?.usageToken.toString(),
                            "userToken" to if (appPreferenceHelper.loginToken() == "") appPreferenceHelper.deviceToken() else appPreferenceHelper.loginToken(),
                            "imei" to if (appPreferenceHelper.imei() == "") "351609182230584" else appPreferenceHelper.imei(),
                            "globalid" to globalId
                        )
                        val selbeNoRequest = SelbeNoRequest(params)
                        val releasePresenter = presenterSelbeNo as SelbeNoPresenterImpl
                        releasePresenter.view.showLoading(true)
                        releasePresenter.disposables.add(
                            releasePresenter.interactor.selbeNo(releasePresenter.context, selbeNoRequest, releasePresenter)
                        )

                        // Connects to the bike lock over bluetooth
                        val unlocker = BluetoothUnlocker(activity!!)
                        unlocker.progressBar = progress
                        unlocker.rootView = viewRoot
                        unlocker.vehicle = vehicle
                        unlocker.deviceName = vehicle.bluetoothName()
                        unlocker.activity.runOnUiThread(ShowProgressRunnable(unlocker))
                        val deviceName = unlocker.deviceName
                        unlocker.lockManager = BleLockManager.getInstance()
                        unlocker.lockManager?.init(unlocker.activity, unlocker)
                        unlocker.lockCallback = BleLockManager.getInstance()
                        unlocker.lockCallback?.listener = unlocker
                        unlocker.lockCallback?.unlock(deviceName)

                        dialog.dismiss()
                    }
                } else if (action == VehicleCategory.FINISH.value) {
                    builder.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                        // Recorded before the request, so that an outside-area error can resend
                        // the finish for the same vehicle.
                        finishingVehicle = vehicle
                        finishJourney(vehicle, false)
                    }
                }
                // Cancel hides the spinner that showConfirmDialog took.
                builder.setNegativeButton(getText(R.string.cancel)) { dialog, _ ->
                    progress?.visibility = View.GONE
                    dialog.dismiss()
                }
            }
            builder.show()
        }
    }

    /**
     * Rebuilds the map from a vehicle list: it replaces the KML area, redraws markers for the
     * type, and fills the pager. Car types draw markers for active vehicles; the bike path draws
     * bike and station layers.
     */
    override fun onVehiclesLoaded(response: ArrayList<Vehicle>, vehicleEnum: VehicleType) {
        var extraItems: List<Any> = response
        vehicles = response

        // The previous area is removed before a new one may be drawn.
        kmlLayer?.removeLayerFromMap()

        val stream: ByteArrayInputStream?
        if (vehicleEnum != VehicleType.BIKE && "pelotas" != City.PELOTAS.value) {
            stream = if (vehicleEnum != VehicleType.BIKE) {
                appPreferenceHelper.parkingArea()?.content?.let { ByteArrayInputStream(it.toByteArray(Charsets.UTF_8)) }
            } else {
                null
            }
        } else {
            stream = appPreferenceHelper.bikeArea()?.content?.let { ByteArrayInputStream(it.toByteArray(Charsets.UTF_8)) }
        }

        if (!kmlLoaded) {
            kmlLoaded = true
            if (vehicleEnum != VehicleType.BIKE) {
                viewRoot.fam_filter.visibility = View.VISIBLE
            }

            // A KML document that fails to read or parse is skipped and no area is drawn.
            try {
                if (stream != null && googleMap != null) {
                    kmlLayer = KmlLayer(googleMap, stream, context)
                    kmlLayer?.addLayerToMap()
                }
            } catch (ignore: IOException) {
            } catch (ignore: XmlPullParserException) {
            }
        }

        val items: ArrayList<Any>
        if (vehicleEnum != VehicleType.BIKE && "pelotas" != City.PELOTAS.value) {
            if (vehicleEnum != VehicleType.BIKE) {
                clearClusters()
                clearBikeMarkers()
                // kmlLoaded was set true above, so this sets it back to false, and the next call
                // draws the area again.
                kmlLoaded = !kmlLoaded
                googleMap?.setOnCameraIdleListener(this)
            }

            // Returns before touching markers and the pager once the fragment is detached.
            if (!isAdded) {
                return
            }

            val vehicleList = vehicles
            if (googleMap != null) {
                for (marker in vehicleMarkers.values) {
                    marker.remove()
                }
                val infoList = appPreferenceHelper.infos()

                for (vehicle in vehicleList) {
                    val usage = vehicle.usage
                    // Draws only vehicles with an active usage that are not bikes.
                    if (usage != null && usage.actived && vehicle.type != VehicleType.BIKE.value) {
                        val iconRes: Int
                        // Journey status 5 uses the warning icons and fills the notice texts from
                        // the IRREGULARITY_NOTICE info, or blanks them.
                        if (usage.jorneyStatus == 5) {
                            if (infoList != null) {
                                val notice = infoList.firstOrNull { it.key == CardAction.IRREGULARITY_NOTICE.value }
                                viewRoot.tv_title.text = notice?.title ?: ""
                                viewRoot.tv_description.text = notice?.description ?: ""
                            }
                            // MOTO gets the motorcycle icon, TRUCK the truck icon, and every other
                            // type the car icon.
                            iconRes = if (vehicle.type == VehicleType.MOTO.value) {
                                R.drawable.ic_marker_moto_wrong
                            } else if (vehicle.type == VehicleType.CAR.value || vehicle.type != VehicleType.TRUCK.value) {
                                R.drawable.ic_marker_vehicle_wrong
                            } else {
                                R.drawable.ic_marker_truck_wrong
                            }
                        } else {
                            iconRes = if (vehicle.type == VehicleType.MOTO.value) {
                                R.drawable.ic_marker_moto_active
                            } else if (vehicle.type == VehicleType.CAR.value || vehicle.type != VehicleType.TRUCK.value) {
                                R.drawable.ic_marker_vehicle_active
                            } else {
                                R.drawable.ic_marker_truck_active
                            }
                        }
                        addVehicleMarker(vehicle, iconRes)
                    }
                }
            }
            // The pager then gets the whole response through extraItems; for example, 3 vehicles
            // give 3 cards.
            items = ArrayList()
        } else {
            clearClusters()
            clearBikeMarkers()
            updateParkMarker(false)
            viewRoot.tv_location.visibility = View.GONE
            kmlLoaded = !kmlLoaded

            if (showBikes) updateBikeMarkers()

            if (showStations) updateStationMarkers()

            items = ArrayList()
            // For example, 2 bikes in the response and 1 unused ticket give 2 + 1 + 2 default
            // tickets, so 5 cards.
            if ("pelotas" == City.PELOTAS.value) {
                items.addAll(response.filter { it.type == VehicleType.BIKE.value })
                items.addAll(appPreferenceHelper.tickets().filter { !it.used })
                extraItems = defaultTickets()
            }
        }
        items.addAll(extraItems)
        cardAdapter.setItems(items)
    }

    /**
     * Centers on latLng at the given zoom, animated unless animate is false. Without a map it does
     * nothing; the default zoom is 20.
     */
    fun moveCamera(latLng: LatLng, zoom: Float = 20.0f, animate: Boolean = true) {
        val map = googleMap
        if (map != null) {
            val update = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
            if (animate) {
                map.animateCamera(update)
            } else {
                map.moveCamera(update)
            }
        }
    }

    /**
     * Starts updates when the location permission is held, and otherwise asks for it with request
     * code 123. The annotation makes EasyPermissions run this method again once the permission is
     * granted.
     */
    @AfterPermissionGranted(123)
    private fun getPermissionLocation() {
        val perms = arrayOf("android.permission.ACCESS_FINE_LOCATION")
        val context = context
        if (context != null) {
            if (EasyPermissions.hasPermissions(context, *perms)) {
                startLocationUpdates()
            } else {
                activity?.let {
                    EasyPermissions.requestPermissions(this@MapFragment, getString(R.string.rationale_location), 123, *perms)
                }
            }
        }
    }

    /**
     * Removes the drawn route from the map.
     */
    fun removeRoute() {
        routePolyline?.remove()
    }

    /**
     * Same pattern as updateStationMarkers, for the bike layer, with a null marker list drawing
     * nothing.
     */
    fun updateBikeMarkers() {
        if (showBikes) {
            val activity: Activity? = activity
            activity?.runOnUiThread {
                val markerList = appPreferenceHelper.mapLayers().layers.bike.markers
                if (markerList != null) {
                    if (googleMap != null) {
                        for (marker in bikeMarkers) {
                            marker.remove()
                        }
                        for (maker in markerList) {
                            addLayerMarker(maker, R.drawable.ic_marker_bike, bikeMarkers)
                        }
                    }
                }
            }
        } else {
            clearBikeMarkers()
        }
    }

    fun clearBikeMarkers() {
        for (marker in bikeMarkers) {
            marker.remove()
        }
    }

    /**
     * Only drops the cluster manager reference, and only when both cluster fields are set.
     */
    fun clearClusters() {
        if (clusterItems != null && clusterManager != null) {
            clusterManager = null
        }
    }

    /**
     * Asks the map presenter for the vehicles of vehicleEnum together with the stored tickets; the
     * list arrives in onVehiclesLoaded.
     */
    fun loadVehicles() {
        presenter.loadVehicles(vehicleEnum, appPreferenceHelper.tickets(), appPreferenceHelper)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * For a non-null fix: stores it, and while the user has not moved the camera it also records
     * the position, turns on the location dot when permission is granted and jumps to it without
     * animation. onNewLocation runs for every non-null fix.
     */
    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            currentLocation = location

            Log.d("onLocationChanged", "latitude: " + location.latitude + " longitude: " + location.longitude)

            if (googleMap != null && !cameraMovedByUser) {
                lastLocation = location
                userLatLng = LatLng(location.latitude, location.longitude)
                PlataformaMobcApplication.lastLocation = userLatLng

                val permission = context?.let {
                    ContextCompat.checkSelfPermission(it, "android.permission.ACCESS_FINE_LOCATION")
                }
                // 0 is PackageManager.PERMISSION_GRANTED.
                if (permission != null && permission == 0) {
                    googleMap?.isMyLocationEnabled = true
                }
                userLatLng?.let { moveCamera(it, zoom, false) }
            }

            onNewLocation(location)
        }
    }

    fun addPosMarkers(markerList: ArrayList<MakerMap>) {
        if (googleMap != null) {
            for (marker in posMarkers) {
                marker.remove()
            }
            for (maker in markerList) {
                addMakerMarker(maker, R.drawable.ic_marker_pos, posMarkers)
            }
        }
    }

    override fun showLoading(show: Boolean) {
    }

    override fun onConnectionSuspended(cause: Int) {
        // Treats a suspended connection as a user move, so later fixes stop recentering the
        // camera.
        cameraMovedByUser = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Reads the keys "VehicleEnum", "vehicle" and "ticket"; missing ones keep their
            // defaults.
            arguments?.getParcelable<VehicleTypeEnum>("VehicleEnum")?.let { vehicleTypeEnum = it }
            arguments?.getParcelable<Vehicle>("vehicle")?.let { selectedVehicle = it }
            arguments?.getParcelable<Ticket>("ticket")?.let { selectedTicket = it }
        }
    }

    override fun onRefresh(refresh: Boolean) {
        // A refresh request reloads the active vehicles.
        loadActivedVehicles()
    }

    override fun onPageSelected(position: Int) {
        selectedIndex = position
    }

    override fun onConnected(bundle: Bundle?) {
        // The client is connected, so the permission check can start location updates.
        getPermissionLocation()
    }

    override fun onCameraIdle() {
        googleMap?.let {
            val target = it.cameraPosition.target
            // Kept for parking activation as the vehicle location extra.
            cameraTarget = LatLng(target.latitude, target.longitude)
        }
    }

    override fun onDestroyView() {
        // Cancels the refresh timer, so no refresh fires after the view is gone.
        timer?.let {
            it.cancel()
            timer?.purge()
        }
        presenterActivedVehicle.detachView()
        super.onDestroyView()
    }

    override fun onRouteStart() {
        // Calls showLoading(true), which has an empty body.
        showLoading(true)
    }

    override fun onRouteFailure() {
        showLoading(false)
        // A failed route shows a short route error toast.
        Toast.makeText(activity, getString(R.string.route_error), Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {
        super.onStart()
        // Connects the location client and asks for the vehicle list.
        googleApiClient?.connect()
        loadVehicles()
    }

    override fun onStop() {
        super.onStop()
        // Detaches the same two presenters that onPause detaches.
        presenterActivedPark.detachView()
        presenterActivedVehicle.detachView()
    }

    /**
     * Runs on the Timer's own thread and reloads the active vehicles on each tick.
     */
    inner class RefreshTask : TimerTask() {
        override fun run() {
            loadActivedVehicles()
        }
    }
}
