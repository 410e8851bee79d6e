/*
 * Shows a tabbed wallet screen: a ViewPager with a single "cards" page holding a CardListFragment,
 * with the TabLayout bound to the pager and given a custom tab view. A posted PageSelectRunnable
 * obtains the fragment at a position through the adapter and, if it is a TabPage, calls
 * CardListFragment.onPlaceholder; selectPage and notifyPageSelected both schedule it on the
 * pager's message queue, so it runs after the pager has laid out. The adapter tracks created
 * fragments per position through weak references.
 */
package app.cards.list

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.bike.ui.SharedViewModel
import app.resources.ResourceIds
import app.ui.base.BaseNavigationFragment
import br.com.renvavex.Pelotas.bike.R
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

class WalletTabsFragment : BaseNavigationFragment() {

    /**
     * Marker interface: only fragments implementing it receive the onPlaceholder call in
     * PageSelectRunnable.
     */
    interface TabPage

    private var tabLayout: TabLayout? = null
    private var mViewPager: ViewPager? = null
    private var sectionsPagerAdapter: TabsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_wallet, container, false)

        mViewPager = view.findViewById(ResourceIds.container)

        tabLayout = view.findViewById(ResourceIds.tabs)

        // One title means getCount returns 1, so the pager has a single page.
        val fragmentsTitles = arrayListOf(getString(R.string.cards))

        // The adapter uses the activity's fragment manager, not this fragment's child manager.
        sectionsPagerAdapter = TabsAdapter(activity!!.supportFragmentManager, fragmentsTitles)

        mViewPager!!.adapter = sectionsPagerAdapter
        mViewPager!!.offscreenPageLimit = 1

        val viewModel = ViewModelProviders.of(activity!!).get(SharedViewModel::class.java)
        viewModel.titleEvent.observe(viewLifecycleOwner, PagerResetObserver(mViewPager!!))

        // The optional "position" argument selects a starting page; 0 or a missing value leaves
        // the pager on its first page.
        val selectedTab = arguments?.getInt("position") ?: 0
        if (selectedTab != 0) {
            mViewPager!!.currentItem = selectedTab
        }

        // The callback is posted, so it runs after the adapter has been attached and layout is
        // done.
        selectPage(0)

        mViewPager!!.setOnPageChangeListener(PageChangeListener(this))

        tabLayout?.setupWithViewPager(mViewPager)

        // Replaces tab 0's default view after setupWithViewPager has created the tabs; calling it
        // earlier would find no tab and throw on the !!.
        val aba1 = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null) as TextView
        aba1.text = getString(R.string.meios_pagamento)
        tabLayout!!.getTabAt(0)!!.customView = aba1
        return view
    }

    private class PageSelectRunnable(private val owner: WalletTabsFragment, private val position: Int) : Runnable {
        override fun run() {
            // For a page that already exists, instantiateItem returns the existing fragment rather
            // than creating a new one. If the pager is null the receiver of apply is null and the
            // type check fails, so nothing runs.
            owner.mViewPager?.let { owner.sectionsPagerAdapter?.instantiateItem(it, position) }.apply {
                if (this is WalletTabsFragment.TabPage)
                    (this as CardListFragment).onPlaceholder()
            }
        }
    }

    companion object {
        @JvmStatic
        fun notifyPageSelected(fragment: WalletTabsFragment, position: Int) {
            // Lets other code request the same post-layout page callback for any position.
            fragment.mViewPager?.post(PageSelectRunnable(fragment, position))
        }
    }

    private fun selectPage(position: Int) {
        mViewPager?.post(PageSelectRunnable(this, position))
    }

    inner class TabsAdapter(manager: FragmentManager, private var mFragmentTitleList: ArrayList<String>) : FragmentStatePagerAdapter(manager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

        /**
         * Weak references let the fragment manager free fragments, and destroyItem removes the
         * entry so a position never maps to a destroyed page.
         */
        private val fragments = SparseArray<WeakReference<Fragment>>()

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            fragments.remove(position)
            super.destroyItem(container, position, `object`)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments.put(position, WeakReference(fragment))
            return fragment
        }

        override fun getCount(): Int {
            return mFragmentTitleList.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mFragmentTitleList[position]
        }

        /**
         * Every position, 0 or not, gets a new CardListFragment.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> CardListFragment()
                else -> CardListFragment()
            }
        }
    }
}
