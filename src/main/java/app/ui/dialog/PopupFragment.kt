/*
 * Shows a full-screen, untitled dialog with a transparent background that displays the popup image
 * whose URL is stored in preferences. onViewCreated builds the preferences helper through the
 * Dagger component first, then wires both views; every later preferences read goes through
 * getAppPreferenceHelper and depends on that step. Tapping the image reads the stored redirect URL
 * again and opens it in BrowserActivity. Tapping close overwrites the stored popup with a
 * default-constructed Popup and dismisses the dialog.
 */
package app.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.model.Popup
import app.prefs.AppPreferences
import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import com.squareup.picasso.Picasso

class PopupFragment : DialogFragment() {

    private lateinit var appPreferenceHelper: AppPreferences
    var closeButton: Button? = null
    var imageView: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_dialog_popup, container)
        // Window features can only be requested before the dialog's content is set, so the title
        // bar is removed here rather than in onStart.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
                // This runs in onStart, once the dialog's window is showing, and makes the popup
                // fill the screen in both directions.
                it.window!!.setLayout(width,height)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.context
        // A new helper is built for each fragment instance from the host activity.
        appPreferenceHelper = DaggerAppComponent.builder()
            .preferencesProvider(PreferencesProvider(activity))
            .build().providePreferences()

        // With a transparent window background, only the inflated layout's own content is visible
        // around the image.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val model = getAppPreferenceHelper().popUp
        val url = model?.url
         closeButton = view.findViewById<View>(R.id.bt_close) as Button
         imageView = view.findViewById<View>(R.id.iv_url) as ImageView
        val progressBar = view.findViewById<View>(R.id.pb) as ProgressBar

        closeButton!!.setOnClickListener {
            // Replacing the stored popup with a default Popup before dismissing means later reads
            // of popUp get that default object instead of the one just shown.
            getAppPreferenceHelper().savePopUp(Popup())
            dialog!!.dismiss()

        }


        Picasso.get().load(url).into(imageView, null)


        imageView!!.setOnClickListener {
            // The redirect is read again from preferences on each tap; a null popup, null redirect
            // or empty string gives length 0, so nothing opens.
            if ((getAppPreferenceHelper().popUp?.urlRedirect?.length ?: 0) > 0) {
                val intent = Intent(
                    context,BrowserActivity::class.java
                )
                intent.putExtra("url", getAppPreferenceHelper().popUp?.urlRedirect)
                startActivity(intent, null)
            }

        }

    }

    /**
     * Calling this before onViewCreated assigns the field throws
     * UninitializedPropertyAccessException.
     */
    fun getAppPreferenceHelper(): AppPreferences {
        return appPreferenceHelper!!
    }
}
