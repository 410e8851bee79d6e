/*
 * Builds the ViewPager pages for a mixed list of Ticket and Vehicle objects, one inflated view per
 * page. instantiateItem sends tickets and bike vehicles through a BikeView, picking a layout from
 * the ticket type, the trip flag or the journey status, and hands every other vehicle to CarView.
 * Bike pages read and write shared maps in AppConstants: statusByKey decides which of two layout
 * sides is shown, and vehiclesByPlate keeps one VehicleChronometer per license plate across
 * rebuilds. setItems replaces the list, and because every position reports POSITION_NONE, the
 * pager then destroys and rebuilds all pages.
 */
package app.bike.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import app.bike.ui.AppConstants
import app.bike.ui.VehicleChronometer
import app.model.BikeSinglePassClickListener
import app.model.BikeView
import app.model.CarView
import app.model.Info
import app.model.Ticket
import app.model.Vehicle
import app.prefs.AppPreferences
import app.resources.ResourceIds
import app.ui.base.OnPositionChangedListener
import app.ui.map.MapFragment
import br.com.renvavex.Pelotas.bike.R
import c.a.a.a.f.model.ParkingType
import c.a.a.a.f.model.ScreenId
import c.a.a.a.f.model.VehicleType

/**
 * The activity supplies the LayoutInflater, and the fragment, preferences and callback are passed
 * unchanged into every BikeView and CarView this adapter creates.
 */
class ItemsPagerAdapter(
    private val context: Activity,
    private val mapsFragment: MapFragment,
    private val appPreferenceHelper: AppPreferences,
    private val buttonCallback: OnPositionChangedListener
) :
    PagerAdapter() {

    /**
     * Holds Ticket and Vehicle objects side by side, so every reader below branches on the runtime
     * type. Any element that is not a Ticket is cast to Vehicle.
     */
    val items = ArrayList<Any>()

    /**
     * The page object is the view itself, because instantiateItem returns the inflated view, so it
     * can be removed directly.
     */
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    /**
     * Tickets are titled by their ticketType and vehicles by their licensePlate. An element of any
     * other type fails the cast.
     */
    override fun getPageTitle(position: Int): CharSequence = when (val item = items[position]) {
        is Ticket -> item.ticketType
        else -> (item as Vehicle).licensePlate
    }

    /**
     * Reporting POSITION_NONE for every page makes notifyDataSetChanged discard and re-instantiate
     * all pages, so a call to setItems always redraws with fresh data and freshly wired listeners.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        // Stays null only when no branch below inflates a layout; the check at the end of the
        // method depends on that.
        var parkingView: View? = null

        val inflater = LayoutInflater.from(context)
        val item = items[position]
        // Tickets and bike-type vehicles share the BikeView path. Every other element goes to
        // CarView and must therefore be a Vehicle.
        if (item is Ticket || (item is Vehicle && item.type == VehicleType.BIKE.code)) {
            val bikeView =
                BikeView(inflater, item, viewGroup, buttonCallback, mapsFragment, appPreferenceHelper)
            // These shadow the adapter's context and the outer item, so the code below reads them
            // from the BikeView.
            val context = bikeView.inflater.context
            val item = bikeView.item
            when (item) {
                is Ticket -> when {
                    // The "default" and "avulso" tickets both use the no-ticket layout and differ
                    // only in the Info entry they look up, the click listener and the icon.
                    item.ticketType == "default" -> {
                        parkingView =
                            bikeView.inflater.inflate(R.layout.item_no_ticket, bikeView.viewGroup, false) as ViewGroup
                        // Picks the Info whose name matches BIKE_CARD_ASSINATURA. If
                        // bikeView.items is null or nothing matches, the layout keeps its own
                        // texts, but the click listener is still attached.
                        val infoList = bikeView.items?.filter { info ->
                            (info as? Info)?.name == ScreenId.BIKE_CARD_ASSINATURA.name
                        }

                        infoList?.firstOrNull()?.let {
                            parkingView.findViewById<TextView>(ResourceIds.tv_buy_ticket).text =
                                it.title
                            parkingView.findViewById<TextView>(ResourceIds.tv_label_ticket_).text =
                                it.description
                        }
                        parkingView.findViewById<TextView>(ResourceIds.tv_buy_ticket)
                            .setOnClickListener(
                                BikeClickListener(
                                    1,
                                    bikeView,
                                    item
                                )
                            )
                    }
                    // The title and description texts are set the same way as in the "default"
                    // branch, only from the BIKE_CARD_AVULSO entry.
                    item.ticketType == "avulso" -> {
                        parkingView =
                            bikeView.inflater.inflate(R.layout.item_no_ticket, bikeView.viewGroup, false) as ViewGroup
                        val infoList = bikeView.items?.filter { info ->
                            (info as? Info)?.name == ScreenId.BIKE_CARD_AVULSO.name
                        }

                        infoList?.firstOrNull()?.let {
                            parkingView.findViewById<TextView>(ResourceIds.tv_label_ticket_).text =
                                it.description
                            parkingView.findViewById<TextView>(ResourceIds.tv_buy_ticket).text = it.title
                        }

                        parkingView.findViewById<TextView>(ResourceIds.tv_buy_ticket)
                            .setOnClickListener(
                                BikeSinglePassClickListener(
                                    bikeView
                                )
                            )
                        parkingView.findViewById<AppCompatImageView>(ResourceIds.iv_ticket_)
                            .setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_card
                                )
                            )
                    }
                    // A ticket with an active trip and any other ticketType matches no branch, so
                    // parkingView stays null and the check at the end of the method throws.
                    !item.tripActive -> {
                        parkingView =
                            bikeView.inflater.inflate(R.layout.item_ticket_active, bikeView.viewGroup, false) as ViewGroup
                        parkingView.findViewById<TextView>(ResourceIds.tv_unlock_new_bike)
                            .setOnClickListener(
                                BikeClickListener(
                                    2,
                                    bikeView,
                                    item
                                )
                            )
                        parkingView.findViewById<TextView>(ResourceIds.tv_title_ticket).text = item.title
                        parkingView.findViewById<TextView>(ResourceIds.tv_label_ticket).text =
                            item.description
                    }
                }
                is Vehicle -> {

                    val licensePlate = item.licensePlate
                    // Per-plate flags shared through AppConstants; a plate with no entry counts as
                    // not enabled below.
                    val vehicleFlags = AppConstants.statusByKey[licensePlate]
                    val journeyStatus = item.usage?.jorneyStatus

                    // A missing usage, a missing journeyStatus or any status other than
                    // ParkingType.Normal gets the limit layout. Only the Normal status gets the
                    // running-timer layout.
                    if (journeyStatus == null || journeyStatus != ParkingType.Normal.code) {
                        parkingView =
                            bikeView.inflater.inflate(R.layout.item_limite_bike, bikeView.viewGroup, false) as ViewGroup

                        val layoutFront =
                            parkingView.findViewById<View>(ResourceIds.layout_limite_active_bike_front)
                        val layoutBack =
                            parkingView.findViewById<View>(ResourceIds.layout_limite_active_bike_back)

                        // Front and back are two alternative sides in one page, exactly one of
                        // them visible. When the plate's flag is enabled the back side is
                        // restored, otherwise the front side is shown.
                        if (vehicleFlags?.enabled == true) {
                            layoutFront.visibility = View.GONE
                            layoutBack.visibility = View.VISIBLE
                        } else {
                            layoutFront.visibility = View.VISIBLE
                            layoutBack.visibility = View.GONE
                        }

                        layoutFront.findViewById<ImageView>(ResourceIds.img_more_front_limit)
                            .setOnClickListener(
                                BikeLimitClickListener(
                                    3,
                                    bikeView,
                                    layoutBack,
                                    layoutFront,
                                    licensePlate
                                )
                            )
                        layoutFront.findViewById<TextView>(ResourceIds.tv_give_back).setOnClickListener(
                            BikeClickListener(
                                5,
                                bikeView,
                                item
                            )
                        )
                        layoutFront.findViewById<TextView>(ResourceIds.tv_unlock).setOnClickListener(
                            BikeClickListener(
                                0,
                                bikeView,
                                item
                            )
                        )

                        // The back button receives the two layouts in the opposite order from the
                        // front button, each listener getting the other side first.
                        layoutBack.findViewById<ImageView>(ResourceIds.img_more_back_vehicle)
                            .setOnClickListener(
                                BikeLimitClickListener(
                                    0,
                                    bikeView,
                                    layoutFront,
                                    layoutBack,
                                    licensePlate
                                )
                            )

                    } else {
                        parkingView =
                            bikeView.inflater.inflate(R.layout.item_active_bike, bikeView.viewGroup, false) as ViewGroup
                        // A chronometer stored earlier for this plate, so the timer survives the
                        // page rebuilds that POSITION_NONE causes.
                        val vehicleConfig = AppConstants.vehiclesByPlate[licensePlate]


                        val layoutFront =
                            parkingView.findViewById<View>(ResourceIds.layout_active_bike_front)
                        val layoutBack =
                            parkingView.findViewById<View>(ResourceIds.layout_active_bike_back)

                        // Assumed non-null on this path: both branches below use !! on it, so a
                        // null usage or timer throws here.
                        val startedAt = item.usage?.timer

                        // A running stored chronometer is reused: its elapsed value is reset from
                        // the server timer, for example 90 becomes 90000, and it restarts on the
                        // newly inflated view.
                        if (vehicleConfig != null && vehicleConfig.running) {
                            vehicleConfig.elapsed = startedAt!! * 1000
                            vehicleConfig.timer!!.startElapsedTimer(parkingView, vehicleConfig)
                        } else {
                            // Otherwise a new running chronometer is created from the same timer
                            // value and stored under the plate before it starts, so the next
                            // rebuild finds it. Its timer field is assumed non-null.
                            val vehicle = VehicleChronometer(
                                plate = licensePlate,
                                startedAt = startedAt!!,
                                elapsed = startedAt * 1000,
                                running = true
                            )
                            AppConstants.vehiclesByPlate[licensePlate] = vehicle
                            AppConstants.vehiclesByPlate[licensePlate]!!.timer!!.startElapsedTimer(
                                parkingView,
                                vehicle
                            )
                        }

                        // Same side selection as in the limit layout, from the same statusByKey
                        // flag.
                        if (vehicleFlags?.enabled == true) {
                            layoutFront.visibility = View.GONE
                            layoutBack.visibility = View.VISIBLE
                        } else {
                            layoutFront.visibility = View.VISIBLE
                            layoutBack.visibility = View.GONE
                        }
                        // The front more button is hidden, yet the listener below is still
                        // attached to it.
                        layoutFront.findViewById<ImageView>(ResourceIds.img_more_front).apply {
                            visibility = View.GONE
                        }
                        layoutFront.findViewById<ImageView>(ResourceIds.img_more_front).setOnClickListener(
                            BikeLimitClickListener(
                                1,
                                bikeView,
                                layoutBack,
                                layoutFront,
                                licensePlate
                            )
                        )
                        layoutBack.findViewById<ImageView>(ResourceIds.img_more_back).setOnClickListener(
                            BikeLimitClickListener(
                                2,
                                bikeView,
                                layoutFront,
                                layoutBack,
                                licensePlate
                            )
                        )
                        layoutFront.findViewById<TextView>(ResourceIds.tv_title_time).text =
                            item.licensePlate
                        layoutFront.findViewById<TextView>(ResourceIds.tv_give_back_journey)
                            .setOnClickListener(BikeClickListener(3, bikeView, item))
                        layoutFront.findViewById<TextView>(ResourceIds.tv_unlock_journey)
                            .setOnClickListener(BikeClickListener(4, bikeView, item))
                    }
                }
            }
        } else {
            // Non-bike vehicles get their whole view from CarView.createView.
            parkingView = CarView(inflater, item as Vehicle, viewGroup, buttonCallback, mapsFragment, appPreferenceHelper)
                .createView()
        }

        // Reached only for an active-trip ticket that matched no branch above. The super call is
        // made first, and the method throws either way, so no page is added.
        if (parkingView == null) {
            super.instantiateItem(viewGroup, position)
            throw NullPointerException()
        } else {
            // The tag records the page position on the view for later lookups by other code.
            parkingView.tag = position
            viewGroup.addView(parkingView)
            return parkingView
        }
    }

    /**
     * Identity comparison works because instantiateItem returns the page view itself.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    /**
     * Copies into the existing list instead of keeping newItems, so later changes to the caller's
     * list do not reach the adapter until setItems is called again.
     */
    fun setItems(newItems: ArrayList<Any>) {
        this.items.clear()
        this.items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * Tickets are matched by ticketId and vehicles by licensePlate, and the casts assume every
     * element is of the same kind as the argument. first throws NoSuchElementException when
     * nothing matches, so a returned value is never null.
     */
    fun indexOfItem(item: Any): Int? = when (item) {
        is Ticket -> items.first { (it as Ticket).ticketId == item.ticketId }
        else -> items.first { (it as Vehicle).licensePlate == (item as Vehicle).licensePlate }
    }.let { items.indexOf(element = it) }
}
