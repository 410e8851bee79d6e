/*
 * Hosts a ViewPager with two tabs: the plate list and a new-vehicle form. onCreate reads the
 * starting tab from the "position" argument, and onCreateView builds the pager, tabs and custom
 * tab views before jumping to that tab. When the activity-scoped ItemViewModel emits a vehicle
 * event, the pager returns to the list tab and the response is passed to postVehicle. selectPage
 * and scheduleSelectPage post a Runnable that calls onPageShown on the chosen page when it
 * implements Refreshable.
 */
package app.ui.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.bike.ui.EventTracker
import app.bike.ui.ItemViewModel
import app.cache.model.VehicleResponse
import app.resources.ResourceIds
import app.ui.base.BaseNavigationFragment
import br.com.renvavex.Pelotas.bike.R
import com.google.android.material.tabs.TabLayout

class VehicleTabsFragment : BaseNavigationFragment() {

    private lateinit var rootView: View

    private var tabLayout: TabLayout? = null

    private var viewPager: ViewPager? = null

    private lateinit var adapter: TabsAdapter

    /**
     * Defaults to the first tab when no arguments are given.
     */
    private var initialPosition: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            EventTracker.trackVehicleTabsOpened()
            // getInt returns 0 when the bundle has no "position" key.
            initialPosition = it.getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
    Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tab_vehicle, container, false)

        viewPager = rootView.findViewById(ResourceIds.container)

        tabLayout = rootView.findViewById(ResourceIds.tabs)

        val fragmentManager = activity!!.supportFragmentManager
        // Pages are managed by the activity's fragment manager, not this fragment's child manager.
        adapter = TabsAdapter(fragmentManager)
        adapter!!.apply {
            this.addPage(
                PlateListFragment(),
                getString(R.string.register)
            )
            this.addPage(
                NewVehicleFragment(),
                getString(R.string.new_register)
            )
        }

        viewPager!!.adapter = adapter

        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        viewPager!!.offscreenPageLimit = 2
        // Posted to the pager, so onPageShown runs after the current layout pass, when page 0 is
        // refreshable.
        this.selectPage(0)

        viewPager!!.setOnPageChangeListener(PageListener(this))

        // setupWithViewPager creates the tabs from the adapter titles, so the custom views below
        // must be set after it.
        rootView.findViewById<TabLayout>(ResourceIds.tabs).setupWithViewPager(viewPager)

        val registerTab = LayoutInflater.from(activity)
            .inflate(R.layout.custom_tab, null) as TextView
        registerTab.text = getString(R.string.register)
        tabLayout?.getTabAt(0)?.customView = registerTab

        val newRegisterTab = LayoutInflater.from(activity)
            .inflate(R.layout.custom_tab, null) as TextView
        newRegisterTab.text = getString(R.string.new_register)
        tabLayout?.getTabAt(1)?.customView = newRegisterTab

        // Applied last, so the pager and tabs are fully set up before the jump.
        initialPosition?.let { viewPager!!.currentItem = it }

        val viewModel = ViewModelProviders.of(activity!!).get(ItemViewModel::class.java)

        viewModel.getVehicleEvent().observe(viewLifecycleOwner, object : Observer<VehicleResponse> {
            override fun onChanged(vehicleResponse: VehicleResponse) {
                // Switches back to the list tab before passing the response on.
                viewPager!!.currentItem = 0

                viewModel.postVehicle(vehicleResponse)
            }
        })

        return rootView
    }

    fun selectPage(pageIndex: Int) {
        viewPager!!.post(object : Runnable {
            override fun run() {
                // getItem returns the instance stored by addPage, so onPageShown reaches the live
                // page; an index outside the pages throws.
                val fragment: Any = adapter.getItem(pageIndex)
                if (fragment is Refreshable) {
                    (fragment as Refreshable).onPageShown()
                }
            }
        })
    }

    interface Refreshable {
        fun onPageShown()
    }

    class TabsAdapter(fm: FragmentManager) : FragmentPagerAdapter(
        fm,
        FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT
    ) {
        /**
         * Pages and titles are parallel lists, and the same index selects a fragment and its tab
         * title.
         */
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<String>()
        fun addPage(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    companion object {
        @JvmStatic
        fun scheduleSelectPage(f: VehicleTabsFragment, pageIndex: Int) {
            // Same work as selectPage but for a given fragment; its viewPager must already be set
            // by onCreateView or the forced access throws.
            f.viewPager!!.post(object : Runnable {
                override fun run() {
                    val fragment: Any = f.adapter.getItem(pageIndex)
                    if (fragment is Refreshable) {
                        (fragment as Refreshable).onPageShown()
                    }
                }
            })
        }
    }
}
