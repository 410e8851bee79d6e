/*
 * Shows a two-page pager, with usage first and purchases second, under a tab strip that uses
 * custom tab views. It also jumps back to the first page whenever the activity-scoped item view
 * model emits a vehicle. onCreateView builds the pager, then links the tab strip, swaps in the
 * custom tab views and registers the observer. selectTab defers a selection callback until queued
 * UI work has run, and the callback reaches only pages that implement TabSelectionListener.
 */
package app.platform.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import app.resources.ResourceIds
import app.cache.model.VehicleResponse
import app.bike.ui.ItemViewModel
import app.ui.base.BaseNavigationFragment

import br.com.renvavex.Pelotas.bike.R

import com.google.android.material.tabs.TabLayout

class PurchaseTabsFragment : BaseNavigationFragment() {

    /**
     * These stay null until onCreateView runs, so selectTab and the page callbacks may only be
     * used after it.
     */
    var viewPager: ViewPager? = null
    var pagerAdapter: TabPagerAdapter? = null
    var tabLayout: TabLayout? = null
    lateinit var rootView : View
    var container: ViewGroup? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tab_history, container, false)
        this.container = container

        viewPager = rootView.findViewById(ResourceIds.container)
        tabLayout = rootView.findViewById(ResourceIds.tabs)

        viewPager!!.apply {
            // The order of addFragment fixes the tab indices that getTabAt and setCurrentItem(0)
            // rely on. The pages belong to this fragment's own manager, so they go and come back
            // with it when the history is left and opened again.
            pagerAdapter = TabPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT).apply {
                addFragment(UsageExtractFragment(), getString(R.string.tab_utilization))
                addFragment(HistoryFragment(), getString(R.string.tab_purchases))
            }

            adapter = pagerAdapter
            // The limit is above the page count, so neither page is torn down when the other is
            // shown.
            offscreenPageLimit = 2

            // Posted rather than called directly, so the first page is looked up and notified
            // after the pager's pending work is done.
            selectTab(0)

            setOnPageChangeListener(PageChangeListener(this@PurchaseTabsFragment))
        }

        // This creates one tab per adapter page from getPageTitle, so the custom views must be set
        // after this call and both getTabAt lookups find a tab.
        rootView.findViewById<TabLayout>(ResourceIds.tabs).setupWithViewPager(viewPager)
        // The root of custom_tab must be a TextView for this cast to succeed. The container only
        // supplies layout params, because attachToRoot is false.
        val utilizationTab = LayoutInflater.from(activity).inflate(R.layout.custom_tab, container, false) as TextView
        utilizationTab.text = getString(R.string.tab_utilization)
        tabLayout!!.getTabAt(0)!!.customView = utilizationTab

        val historyTab = LayoutInflater.from(activity).inflate(R.layout.custom_tab, container, false) as TextView
        historyTab.text = getString(R.string.tab_purchases)
        tabLayout!!.getTabAt(1)!!.customView = historyTab

        // Scoped to the activity, so other fragments in that activity share this instance.
        // Observing with viewLifecycleOwner stops delivery once this view is destroyed.
        ViewModelProvider(activity!!).get(ItemViewModel::class.java).also {
            it.vehicleEvent.observe(viewLifecycleOwner, object : Observer<VehicleResponse> {
                override fun onChanged(event: VehicleResponse?) {
                    // This cast throws if a null event is delivered.
                    val vehicle = event as VehicleResponse
                    viewPager!!.setCurrentItem(0)
                    it.postVehicle(vehicle)
                }
            })
        }

        return rootView
    }

    /**
     * Holds the page instances in insertion order, so getItem returns the same fragment each time
     * instead of creating one. titles is indexed in parallel, which is why addFragment appends to
     * both lists together.
     */
    class TabPagerAdapter(manager: FragmentManager, behavior: Int) : FragmentPagerAdapter(manager, behavior) {
        val fragments : ArrayList<Fragment> = ArrayList()
        val titles : ArrayList<String> = ArrayList()

        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }


    /**
     * Pages implement this to be told when selectTab picks them.
     */
    interface TabSelectionListener {
        fun onFragmentSelected()
    }


    /**
     * This fetches the page from the adapter by position and throws if the position is out of
     * range. A page that does not implement TabSelectionListener is skipped silently.
     */
    private inner class DeferredTabSelect(private val position: Int) : Runnable {
        override fun run() {
            val fragment = pagerAdapter!!.getItem(position)
            if (fragment is TabSelectionListener) {
                (fragment as TabSelectionListener).onFragmentSelected()
            }
        }
    }

    /**
     * Post a tab selection to the viewpager for after the current UI work is complete.
     */
    fun selectTab(index: Int) {
        viewPager!!.post(DeferredTabSelect(index))
    }
}
