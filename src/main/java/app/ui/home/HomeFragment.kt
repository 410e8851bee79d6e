/*
 * Builds the home menu screen from a fixed table of nine Options. It picks a subset by position
 * depending on the region and, for one region, on the stored user's type, then shows that subset
 * in a RecyclerView through MenuAdapter, with this fragment as its ViewListener. bindView maps an
 * option's id to a fragment pushed on the back stack or to an activity. The screen also wires the
 * profile shortcuts, a logout that wipes stored credentials, cards and vehicles, the profile photo
 * loaded from a stored file path, and the user's name. The preferences helper is created in
 * onCreateView so that onViewCreated can use it.
 */
package app.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bike.ui.AppConstants
import app.bike.ui.Region
import c.a.a.a.f.callbacks.ViewListener
import c.a.a.a.f.model.UserRole
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.model.CreditCard
import app.model.Option
import app.model.User
import app.model.Vehicle
import app.prefs.AppPreferences
import app.ui.about.AboutAppFragment
import app.ui.adapter.MenuAdapter
import app.ui.base.BaseNavigationFragment
import app.platform.history.PurchaseTabsFragment
import app.ui.inbox.TabNotificationFragment
import app.profile.ui.ProfileFragment
import app.ui.vehicle.VehicleTabsFragment
import app.cards.list.WalletTabsFragment
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import de.hdodenhof.circleimageview.CircleImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.File

class HomeFragment : BaseNavigationFragment(), ViewListener<Option> {


    private lateinit var appPreferenceHelper: AppPreferences

    /**
     * onViewCreated assigns this only when preferences hold a user, and the name lookup at the end
     * of that method reads it, so a stored user is a precondition for this screen.
     */
    lateinit var user: User
    lateinit var adapter: MenuAdapter
    lateinit var rootView: View


    /**
     * This same list instance is handed to MenuAdapter, so its contents and order decide the rows
     * shown.
     */
    var selectedElements: MutableList<Option> = mutableListOf()
    /**
     * Each Option's id equals its position here, so the indices passed to selectIndices double as
     * option ids; for example, index 3 is the profile entry, which bindView maps to
     * ProfileFragment.
     */
    var allElements: MutableList<Option> = mutableListOf()


    /**
     * The switch is on element.id rather than on the row position, so it stays correct for
     * whichever subset is displayed; ids outside 0 to 8 do nothing.
     */
    override fun bindView(view: View, element: Option) {
        when(element.id){
            0 -> addFragmentToBackStack(VehicleTabsFragment())
            1 -> addFragmentToBackStack(WalletTabsFragment())
            2 -> addFragmentToBackStack(PurchaseTabsFragment())
            3 -> addFragmentToBackStack(ProfileFragment())
            4 -> addFragmentToBackStack(TabNotificationFragment())
            5 -> openActivity(ChatBotActivity::class.java)
            6 -> {

                val siteUrl = getAppPreferenceHelper().configuration.urlWebsite

                val bundle = Bundle()
                bundle.putString("url", siteUrl)
                // BrowserActivity receives the configured website URL under "url", along with a
                // needPermission flag set to true.
                bundle.putBoolean("needPermission", true)
                openActivityWithBundle(BrowserActivity::class.java,bundle)
            }
            7 -> {
                val bundle = Bundle()

                // A shared static flag is raised before ElderlyActivity is launched for a result
                // under request code 3, with an empty bundle.
                AppConstants.statusPaused = true
                openActivityForResult(ElderlyActivity::class.java,3,bundle)

            }
            8 -> addFragmentToBackStack(AboutAppFragment())

        }


    }

    override fun unbindView(view: View, element: Option) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
         val view = inflater.inflate(
             R.layout.fragment_renvavex,
            container,
            false
        )
        rootView = view


        // onCreateView returns before onViewCreated runs, so creating the helper here makes it
        // ready for every preferences read that follows.
        appPreferenceHelper = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(context))
            .build()
            .providePreferences()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host must be MainActivity; otherwise this cast throws ClassCastException.
        val activity = this.activity as MainActivity
        requireView().findViewById<CircleImageView>(R.id.iv_profile).setOnClickListener {
            addFragmentToBackStack(ProfileFragment())
        }

        requireView().findViewById<ConstraintLayout>(R.id.ll_perfil).setOnClickListener {
            addFragmentToBackStack(ProfileFragment())
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list)


        allElements = arrayOf(
            Option(R.drawable.ic_veiculos, 0, getString(R.string.veiculos_option)),
            Option(R.drawable.ic_carteira, 1, getString(R.string.carteira_option)),
            Option(R.drawable.ic_historico, 2, getString(R.string.historico_option)),
            Option(R.drawable.ic_perfil, 3, getString(R.string.perfil_option)),
            Option(R.drawable.ic_notificacao, 4, getString(R.string.notificacoes_option)),
            Option(R.drawable.ic_attendance, 5, getString(R.string.chat_option)),
            Option(R.drawable.ic_attendance, 6, getString(R.string.fala_conosco_option)),
            Option(R.drawable.ic_elderly, 7, getString(R.string.idoso_option)),
            Option(R.drawable.ic_sobre, 8, getString(R.string.sobre_option))
        ).toMutableList()
        // The field outlives the view, so it is emptied before selection; otherwise coming back to
        // this fragment would append the chosen entries a second time.
        selectedElements.removeAll(selectedElements)

        // The menu entries shown depend on the region this build is for
        if("pelotas" == Region.SAO_JOSE.code){
            // Positions 3, 4 and 6 give profile, notifications and the website entry, in that
            // order.
            val list = arrayListOf(3,4,6)
            selectIndices(list)

        }else if("pelotas" == Region.RIO_BRANCO.code
            || "pelotas" == Region.SANTOS.code
            || "pelotas" == Region.PELOTAS.code){
            // The list order sets the row order: profile first, then wallet, then about.
            val list = arrayListOf(3,1,8)
            selectIndices(list)

        }else if("pelotas" == Region.RECIFE.code){
            val type = getAppPreferenceHelper().user?.userType
            var list: ArrayList<Int>
            // Drivers get only profile and about; any other type, or no stored user, also gets
            // wallet. If no region branch matches, the menu stays empty.
            if (getAppPreferenceHelper().user?.userType == UserRole.DRIVER.code){
                list = arrayListOf(3,8)
            }else{
                list= arrayListOf(3,1,8)

            }

            selectIndices(list)

        }


        // context!! requires the fragment to be attached at this point.
        adapter = MenuAdapter(
            selectedElements, context!!,this)
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
       val inbox = getAppPreferenceHelper().inbox
       requireView().findViewById<TextView>(R.id.tv_logout).setOnClickListener {
           val i = Intent(
               context,
               IntroductionActivity::class.java
           )

           // Logout blanks both tokens, clears the saved login, and overwrites the saved cards and
           // vehicles with empty lists before leaving.
           getAppPreferenceHelper().setUserToken("")
           getAppPreferenceHelper().saveLogin(null)
           getAppPreferenceHelper().setAccessToken("")
           val cardList = ArrayList<CreditCard>()
           getAppPreferenceHelper().saveCreditCards(cardList)
           val vehicleList = ArrayList<Vehicle>()
           getAppPreferenceHelper().saveVehicles(vehicleList)
           // Together these flags clear the existing task, so pressing back from the introduction
           // screen cannot return to this screen.
           i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
           openIntent(i)
       }
        getAppPreferenceHelper().user?.let { user = it }
        val images = getAppPreferenceHelper().images

        val id = getAppPreferenceHelper().user?.globalId

        // The value is a local file path; the empty default skips loading, which leaves whatever
        // image the layout already shows.
        val backgroundImage = getAppPreferenceHelper().prefs.getString(
            "PREF_KEY_IMAGE_PROFILE", ""
        ).toString()
        val imageView = requireView().findViewById<CircleImageView>(R.id.iv_profile)
        if (backgroundImage.isNotEmpty()) {
            val file = File(backgroundImage)
            val request = Picasso.get().load(file)
            // Both caches are bypassed, so a new photo saved under the same path is read fresh
            // instead of reusing an earlier decode.
            request.memoryPolicy(MemoryPolicy.NO_CACHE)
            request.networkPolicy(NetworkPolicy.NO_CACHE)
            request.resize(100, 100)
            request.error(R.drawable.ic_broken_image_black_24dp)
            request.into(imageView, null)

        }

        val textView = requireView().findViewById<TextView>(R.id.name_profile)
        textView.text = user.name


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    fun getAppPreferenceHelper(): AppPreferences {
        return appPreferenceHelper!!
    }

    /**
     * Entries are appended in the order the positions are listed; positions outside 0 to 8 throw
     * IndexOutOfBoundsException, and a repeated position adds its entry twice.
     */
    fun selectIndices(list: ArrayList<Int>){

        for (i in list.indices) {
            selectedElements.add(allElements[list[i]])
        }
    }
}
