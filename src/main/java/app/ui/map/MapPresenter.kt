/*
 * Points the map presenter names at LoginPresenter and adds extensions that adapt the map screen's
 * calls. loadVehicles narrows PreferenceStore to AppPreferences. The two HeatmapHolder extensions
 * cast the receiver to LoginInteractor and forward to its vehicle requests.
 */
package app.ui.map

import android.content.Context
import app.prefs.AppPreferences
import app.prefs.PreferenceStore
import app.vehicle.api.FinishJourneyRequest
import br.com.renvavex.plataformamobc.data.network.journey.request.SelbeNoOutsideAllowedAreaRequest
import c.a.a.a.f.model.VehicleType
import app.model.Ticket

/** The map's vehicle-list presenter and the callbacks RouteController reports to. */
typealias MapPresenter = LoginPresenter

typealias MapPresenterImpl = LoginPresenter

typealias MapCallback = c.a.a.a.f.callbacks.MapCallback

typealias HeatmapHelper = HeatmapBuilder

/**
 * Throws ClassCastException unless preferences is an AppPreferences instance.
 */
fun LoginPresenter.loadVehicles(vehicleEnum: VehicleType, tickets: ArrayList<Ticket>, preferences: PreferenceStore) =
    loadVehicles(vehicleEnum, tickets, preferences as AppPreferences)

/**
 * finishJourney forwards to fetchVehicle; if the receiver is not a LoginInteractor, the cast
 * throws.
 */
fun HeatmapHolder.finishJourney(context: Context, request: FinishJourneyRequest, listener: HeatmapHolder.HeatmapListener) =
    (this as LoginInteractor).fetchVehicle(context, request, listener)

fun HeatmapHolder.selbeNoOutsideAllowedArea(context: Context, request: SelbeNoOutsideAllowedAreaRequest,
                                            listener: HeatmapHolder.HeatmapListener) =
    (this as LoginInteractor).releaseVehicle(context, request, listener)
