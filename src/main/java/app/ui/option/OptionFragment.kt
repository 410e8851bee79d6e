/*
 * Shows a menu of options in a RecyclerView and opens a screen for the chosen option. onCreateView
 * gets AppPreferences through a Dagger component. onViewCreated then builds all nine options and
 * picks the visible subset by region, and for Recife also by user role. It passes that list to
 * MenuAdapter and puts the inbox message count as a badge on the notifications entry. bindView
 * maps an option id to either a fragment pushed on the back stack or an activity. Two of those
 * activities report back through onActivityResult, which switches MainActivity to the parking item
 * on success.
 */
package app.ui.option

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.model.Option
import app.prefs.AppPreferences
import app.ui.about.AboutAppFragment
import app.ui.adapter.MenuAdapter
import app.ui.base.BaseNavigationFragment
import app.ui.inbox.TabNotificationFragment
import app.cards.list.WalletTabsFragment
import app.platform.history.PurchaseTabsFragment
import app.profile.ui.ProfileFragment
import app.ui.vehicle.VehicleTabsFragment
import app.bike.ui.AppConstants
import app.bike.ui.Region
import c.a.a.a.f.callbacks.ViewListener
import c.a.a.a.f.model.UserRole
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class OptionFragment : BaseNavigationFragment(), ViewListener<Option> {

	private lateinit var adapter: MenuAdapter
	private lateinit var rootView: View
	private lateinit var main: MainActivity
	private lateinit var appPreferenceHelper: AppPreferences
	/**
	 * Filled in place by updateVisibleItems, and this same list instance is passed to MenuAdapter.
	 */
	var visibleItems = mutableListOf<Option>()
		private set
	var allItems : List<Option> = emptyList()
		private set

	override fun bindView(view: View, element: Option) {
		// The ids here match the ids given to the options in onViewCreated. An id with no branch
		// does nothing.
		when (element.id) {
			0 -> addFragmentToBackStack(VehicleTabsFragment(), "TabVehicleFragment")
			1 -> addFragmentToBackStack(WalletTabsFragment(), "TabWalletFragment")
			2 -> addFragmentToBackStack(PurchaseTabsFragment(), "TabHistoryFragment")
			3 -> addFragmentToBackStack(ProfileFragment(), "ProfileFragment")
			4 -> addFragmentToBackStack(TabNotificationFragment(), "TabNotificationFragment")
			5 -> openActivity(ChatBotActivity::class.java)
			6 -> {
				val bundle = Bundle()
				val url = appPreferenceHelper.configuration.urlWebsite
				bundle.putString("url", url)
				bundle.putBoolean("needPermission", true)
				bundle.putString("title", getString(R.string.fala_conosco_option))
				// Options 6 and 7 share the request code REQUEST_PERMISSION_LOCATION, so an OK
				// result from either activity leads onActivityResult to open the parking item.
				openActivityForResult(BrowserActivity::class.java, AppConstants.REQUEST_PERMISSION_LOCATION, bundle)
			}

			7 -> {
				val bundle = Bundle()
				openActivityForResult(ElderlyActivity::class.java, AppConstants.REQUEST_PERMISSION_LOCATION, bundle)
			}
			8 -> addFragmentToBackStack(AboutAppFragment())
		}
	}

	override fun unbindView(view: View, element: Option) {}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		rootView = inflater.inflate(R.layout.fragment_option, container, false)
		val provider = PreferencesProvider(context)
		val component = DaggerAppComponent.builder()
			.preferencesProvider(provider)
			.build()
		appPreferenceHelper = component.providePreferences()
		return rootView
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		// Throws ClassCastException if this fragment is hosted by anything other than
		// MainActivity.
		main = activity as MainActivity

		val ivProject = requireView().findViewById<ImageView>(ResourceIds.iv_project)

		ivProject.setOnClickListener {
			val bundle = Bundle()
			bundle.putString("url", appPreferenceHelper.configuration.projectWebsite)
			openActivityWithBundle(BrowserActivity::class.java, bundle)
		}

		val layout = requireView().findViewById<ImageView>(ResourceIds.iv_background_project)

		// MULTIPLY tints the background image with the primary color.
		layout.setColorFilter(ContextCompat.getColor(context!!, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

		appPreferenceHelper.user

		val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.rv_list)

		val options = arrayOf(
			Option(R.drawable.ic_veiculo, 0, getString(R.string.veiculos_option)),
			Option(R.drawable.ic_carteira, 1, getString(R.string.carteira_option)),
			Option(R.drawable.ic_historico, 2, getString(R.string.historico_option)),
			Option(R.drawable.ic_perfil, 3, getString(R.string.perfil_option)),
			Option(R.drawable.ic_notificacao, 4, getString(R.string.notificacoes_option)),
			Option(R.drawable.ic_attendance, 5, getString(R.string.chat_option)),
			Option(R.drawable.ic_attendance, 6, getString(R.string.fala_conosco_option)),
			Option(R.drawable.ic_elderly, 7, getString(R.string.idoso_option)),
			Option(R.drawable.ic_sobre, 8, getString(R.string.sobre_option))
		)

		// Each option's id equals its position in the array, so index n in allItems is the option
		// with id n. For example, indices 2, 4 and 6 select history, notifications and contact.
		allItems = options.toList()

		// The visible menu items depend on the region of this build
		when {
			"pelotas" == Region.PELOTAS.code -> {
				// Which branch runs depends on which region code equals "pelotas". If no branch
				// matches, visibleItems stays empty and the menu shows nothing.
				updateVisibleItems(arrayListOf(2, 4, 6))
			}
			"pelotas" == Region.RIO_BRANCO.code || "pelotas" == Region.SANTOS.code -> {
				updateVisibleItems(arrayListOf(0, 2, 4, 6))
			}
			"pelotas" == Region.RECIFE.code -> {
				val user = appPreferenceHelper.user
				// A missing user counts as a non-driver. Non-drivers get the longer list, in which
				// the order given, with 7 before 6, is the display order.
				val isDriver = user != null && user.userType == UserRole.DRIVER.code
				if(isDriver) updateVisibleItems(arrayListOf(2, 4))
				else updateVisibleItems(arrayListOf(0, 2, 4, 7, 6))
			}
		}
		adapter = MenuAdapter(visibleItems, context!!, this)

		recyclerView.adapter = adapter
		recyclerView.itemAnimator = DefaultItemAnimator()
		recyclerView.setHasFixedSize(true)
		recyclerView.layoutManager = LinearLayoutManager(context)

		//***** Atualizar o badge das options conforme a quantidade de mensagens no inbox
		val inbox = appPreferenceHelper.inbox

		//Verificar se existem msg
		if (inbox != null && inbox.size > 0) {
			//Recuperar a quantidade de itens
			val number = inbox.size
			// If the inbox holds 3 messages, the notifications row gets the badge "3". This
			// assumes adapter.options has the same order as visibleItems. When the inbox is null
			// or empty, no badge is set.
			val size = visibleItems.size
			for (i in 0 until size) {
				//Verificar em qual elemento do menu deve ser informado o badge
				if ((visibleItems[i].title == getString(R.string.notificacoes_option))) {
					adapter.options[i].badge = number.toString()
				}
			}
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only successful results act, and only for REQUEST_PERMISSION_LOCATION. main must already
		// be set by onViewCreated.
		if (Activity.RESULT_OK == resultCode) {
			if (AppConstants.REQUEST_PERMISSION_LOCATION == requestCode) {
				main.clickNavItem(R.id.nav_park)
			}
		}
	}

	/**
	 * Indices are positions in allItems. Any index of 9 or more throws IndexOutOfBoundsException.
	 */
	private fun updateVisibleItems(indices: ArrayList<Int>) {
		visibleItems.clear()
		for(index in indices) {
			visibleItems.add((allItems[index]))	
		}
	}

}// End class
