/*
 * Hosts a ViewPager with a tab strip whose single page is an InboxFragment titled with the avises
 * string, and refreshes page fragments that implement Refreshable. onCreateView builds the
 * adapter, links the tabs to the pager, and then replaces the first tab's view with an inflated
 * TextView. Refreshes come from two paths. selectPage and postSelectPage post a SelectPageRunnable
 * onto the pager's queue, and InboxPageChangeListener refreshes a page each time it is selected.
 * Both paths look the fragment up through pagerAdapter, so onCreateView must have run first.
 */
package app.ui.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.resources.ResourceIds
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.ui.base.BaseNavigationFragment
import br.com.renvavex.Pelotas.bike.R
import com.google.android.material.tabs.TabLayout

class TabNotificationFragment : BaseNavigationFragment()
{
	interface Refreshable {
		fun refresh()
	}

	private class SelectPageRunnable: Runnable
	{
		private lateinit var fragment: TabNotificationFragment
		private var page = 0

		constructor(fragment: TabNotificationFragment, page: Int)
		{
			this.fragment = fragment
			this.page = page
		}

		override fun run()
		{
			// getItem indexes the adapter's list directly, so a page outside 0 until getCount()
			// throws IndexOutOfBoundsException when the runnable runs. With the single inbox page,
			// only 0 is valid.
			val fragment = fragment.pagerAdapter.getItem(page)

			if (fragment is Refreshable) {
				(fragment as Refreshable).refresh()
			}
		}
	}

	companion object {
		fun postSelectPage(fragment: TabNotificationFragment, page: Int)
		{
			val runnable = SelectPageRunnable(fragment, page)
			// The refresh is deferred to the pager's message queue rather than run inline. Reading
			// viewPager throws UninitializedPropertyAccessException if onCreateView has not run
			// yet.
			fragment.viewPager.post(runnable)
		}
	}

	private lateinit var viewPager: ViewPager
	private lateinit var tabLayout: TabLayout
	private lateinit var pagerAdapter: NotificationPagerAdapter
	private var container: ViewGroup? = null


	/**
	 * fragments and titles are parallel lists. Each page must be added to both at the same
	 * position, or getPageTitle returns the wrong title or goes out of range.
	 */
	internal inner class NotificationPagerAdapter(fm: FragmentManager, behavior: Int): FragmentPagerAdapter(fm, behavior)
	{
		val fragments = ArrayList<Fragment>()
		val titles = ArrayList<String>()

		override fun getCount(): Int
		{
			return fragments.size
		}

		override fun getPageTitle(position: Int): CharSequence?
		{
			return titles[position]
		}

		override fun getItem(position: Int): Fragment
		{
			return fragments[position]
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
	{
		val provider = PreferencesProvider(context)
		val component = DaggerAppComponent.builder()
											.preferencesProvider(provider)
											.build()
		component.providePreferences()

		val view = inflater.inflate(R.layout.fragment_tab_notification, container, false)
		viewPager = view.findViewById(ResourceIds.container)
		tabLayout = view.findViewById(ResourceIds.tabs)

		// With this behavior only the current page's fragment reaches RESUMED, and off-screen
		// pages stay at STARTED.
		pagerAdapter = NotificationPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

		pagerAdapter.fragments.add(InboxFragment())
		pagerAdapter.titles.add(getString(R.string.avises))

		viewPager.adapter = pagerAdapter
		viewPager.offscreenPageLimit = 2

		// Refreshes the first page once. The listener is added afterwards and reacts only to later
		// selections.
		selectPage(0)

		viewPager.addOnPageChangeListener(InboxPageChangeListener(this))

		// setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom tab
		// view has to be set after this call. getTabAt(0)!! throws if the adapter is empty.
		view.findViewById<TabLayout>(ResourceIds.tabs).setupWithViewPager(viewPager)

		this.container = container

		val textView = LayoutInflater.from(activity).inflate(R.layout.custom_tab, this.container, false) as TextView
		textView.text = getString(R.string.avises)
		tabLayout.getTabAt(0)!!.customView = textView

		return view
	}

	fun selectPage(page: Int) {
		val runnable = SelectPageRunnable(this, page)
		viewPager.post(runnable)
	}

	/**
	 * The only method that acts is onPageSelected. It refreshes the page at the selected position
	 * when that page implements Refreshable.
	 */
	private class InboxPageChangeListener : ViewPager.OnPageChangeListener
	{
		private var fragment: TabNotificationFragment

		constructor(fragment: TabNotificationFragment)
		{
			this.fragment = fragment
		}

		override fun onPageScrollStateChanged(state: Int)
		{
		}

		override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
		{
		}

		override fun onPageSelected(position: Int)
		{
			//Realiza o refresh do fragment selecionado da aba
			val fragment: TabNotificationFragment = fragment
			val pagerAdapter: NotificationPagerAdapter = fragment.pagerAdapter
			val item: Fragment = pagerAdapter.getItem(position)

			if (item is Refreshable) {
				(item as Refreshable).refresh()
			}
		}
	}

}

//[EOF]
