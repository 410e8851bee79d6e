/*
 * Lets the signed-in user edit stored profile fields or send a new profile picture, then saves the
 * server's login response and closes with RESULT_OK. onCreate builds a Dagger component for the
 * presenters and preferences, fills the fields from the stored user, and picks which fields stay
 * editable from the user's CPF validation flag and an int extra from the launching intent. A
 * picture comes from the gallery or the camera through startActivityForResult. onActivityResult
 * shows it, writes a scaled JPEG copy to external storage and keeps a Base64 JPEG in
 * profilePictureBase64 for upload. The save button sends either that picture request or a
 * user-update request, and the presenters answer through the LoginView and SessionView callbacks.
 */
package br.com.renvavex.plataformamobc.data.network.profile

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import br.com.renvavex.Pelotas.bike.R

import app.account.api.AccountRequests.UpdateProfilePictureRequest
import app.account.api.AccountRequests.UpdateUserRequest
import app.bike.ui.AppConstants
import app.bike.ui.DialogBuilder
import c.a.a.a.f.model.ScreenId
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.login.presenter.LoginInteractorImpl
import app.login.presenter.LoginPresenter
import app.login.presenter.LoginPresenterImpl
import app.login.presenter.LoginView
import app.model.ErrorResponse
import app.cache.model.LoginResponse
import app.prefs.AppPreferences
import app.profile.dialog.ProfileEditDialogListener
import app.session.SessionPresenter
import app.session.SessionView
import app.ui.base2.BaseActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar

import support.extensions.enable
import support.extensions.loadDrawablePrefix

class ProfileEditActivity : BaseActivity() , LoginView, SessionView {

    /**
     * Assigned only when the save button takes the user-update branch; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var updateUserRequest: UpdateUserRequest

    /**
     * Each view getter calls findViewById on every access, so these must only be used after
     * setContentView has run in onCreate.
     */
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)
    private val bt_update_edit get() = findViewById<MaterialButton>(R.id.bt_update_edit)
    private val iv_back get() = findViewById<View>(R.id.iv_back)
    private val layout_cpf get() = findViewById<View>(R.id.layout_cpf)
    private val ed_profile_name get() = findViewById<TextInputEditText>(R.id.ed_profile_name)
    private val ed_email_profile get() = findViewById<TextInputEditText>(R.id.ed_email_profile)
    private val ed_phone_profile get() = findViewById<TextInputEditText>(R.id.ed_phone_profile)
    private val ed_cpf_profile get() = findViewById<TextInputEditText>(R.id.ed_cpf_profile)
    private val ed_calendar_profile get() = findViewById<TextInputEditText>(R.id.ed_calendar_profile)
    private val tv_title get() = findViewById<TextView>(R.id.tv_title)
    private val tv_description get() = findViewById<TextView>(R.id.tv_description)

    /**
     * Holds the last dialog built by showMessage or showError and is replaced on each call.
     */
    private var alertDialogLoading: MaterialDialog.Builder? = null
    private var profileImageView: ImageView? = null
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1) from a camera capture
     * (2).
     */
    private val requestPickImage = 1
    private val requestCaptureImage = 2
    lateinit var appPreferenceHelper: AppPreferences
    /**
     * Base64 of the JPEG made from the last picked or captured image; the picture request sends
     * its current value under profilePicture.
     */
    private var profilePictureBase64: String? = ""
    private var pictureSelected: Boolean? = false

    private lateinit var presenterSession: SessionPresenter

    lateinit var presenterLogin: LoginPresenter

    /**
     * Refreshed from the stored user's globalId on each save click, and keeps its previous value
     * when the user or its globalId is null.
     */
    private var globalId: String? = ""


    /**
     * Success path: persists the response as the current login, reports RESULT_OK to the caller
     * and closes the screen.
     */
    override fun showResponse(response: LoginResponse) {

        appPreferenceHelper.saveLogin(response)
        setResult(Activity.RESULT_OK)
        finish()

    }

    /**
     * Ends the loading state before showing the message. The dialog is built every time but shown
     * only while the window has focus, so a message that arrives while the screen is covered is
     * not shown.
     */
    override fun showMessage(message: String) {
        setLoading2(false)

        alertDialogLoading = DialogBuilder(asContext()).buildSimpleDialog(
            ContextCompat.getDrawable(
                asContext(), R.drawable.ic_alert_message
            ),
            getString(R.string.we_are_sorry),
            message
        )
        if (hasWindowFocus()) alertDialogLoading?.show()
    }


    /**
     * Uses the error's userTitle and userMessage and follows the same focus rule as showMessage,
     * but leaves the loading state as it is.
     */
    override fun showError(error: ErrorResponse) {

        alertDialogLoading = DialogBuilder(asContext()).buildSimpleDialog(
            ContextCompat.getDrawable(
                asContext(), R.drawable.ic_alert_message
            ), error.message.userTitle, error.message.userMessage
        )
        if (hasWindowFocus()) alertDialogLoading?.show()
    }

    /**
     * onCreate calls this after the provideParkingStore assignment, so the presenter from
     * provideVehicle is the one that gets bound and attached.
     */
    fun setPresenter(presenter: LoginPresenterImpl) {
        presenterLogin = presenter
    }

    override fun onConnectivityRestored() {
    }


    /**
     * While loading, the button text is cleared so the progress bar stands in for it. This does
     * not disable the button; the click handler does that itself with enable(false). Leaving
     * loading re-enables the button and restores its label.
     */
    override fun setLoading2(loading: Boolean) {
        if (loading) {
            progressBar.visibility = View.VISIBLE
            bt_update_edit.text = ""

        } else {
            progressBar.visibility = View.GONE
            bt_update_edit.isEnabled = true
            bt_update_edit.text = getString(R.string.salvar)

        }
    }


    override fun onSessionResult(renewed: Boolean) {

    }


    /**
     * Static entry points that let code holding the activity start the private gallery and camera
     * launches.
     */
    companion object {
        @JvmStatic
        fun openGallery(activity: ProfileEditActivity) {
            activity.launchGalleryIntent()
        }

        @JvmStatic
        fun openCamera(activity: ProfileEditActivity) {
            activity.launchCameraIntent()
        }
    }

    /**
     * No output URI is given, so the camera result carries only the small bitmap returned in the
     * extras under "data".
     */
    private fun launchCameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, requestCaptureImage)
    }

    private fun launchGalleryIntent() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, requestPickImage)
    }

    /**
     * Branches on the request code and on whether data is null, not on resultCode. Gallery images
     * are shown and encoded at full size, while saveBitmapToFile writes a scaled copy.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestPickImage) {
            if (data != null) {
                val contentURI = data.data
                // Only this branch catches IOException. If reading the picked image fails, a short
                // toast appears and profilePictureBase64 keeps its earlier value.
                try {
                    var bitmap =
                        MediaStore.Images.Media.getBitmap(this.contentResolver, contentURI)
                    saveBitmapToFile(bitmap)
                    profileImageView?.setImageBitmap(bitmap)
                    val baos = ByteArrayOutputStream()
                    // The unscaled bitmap is encoded as a quality-100 JPEG for upload;
                    // Base64.DEFAULT wraps the output with line breaks.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                    val b = baos.toByteArray()
                    profilePictureBase64 = Base64.encodeToString(b, Base64.DEFAULT)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
                }
            }
        } else if (requestCode == requestCaptureImage) {
            // no result data when the capture was cancelled
            if (data == null) return
            val bitmap = data.extras!!["data"] as Bitmap
            val path = saveBitmapToFile(bitmap)
            // The preview is decoded from the scaled file saved just above, while the Base64 below
            // is built from the original camera bitmap.
            profileImageView?.setImageBitmap(BitmapFactory.decodeFile(path))
            val baos = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val b = baos.toByteArray()
            profilePictureBase64 = Base64.encodeToString(b, Base64.DEFAULT)
        }
    }


    /**
     * Maps an int to a back action: 0 calls onBackPressed, 1 finishes the activity, and any other
     * value throws NullPointerException when clicked. target must be a ProfileEditActivity, or the
     * cast fails.
     */
    class NavigationClickListener(private val whichClick: Int, private val target: Any) :
        View.OnClickListener {
        override fun onClick(v: View) {
            when (whichClick) {
                0 -> {
                    (target as ProfileEditActivity).onBackPressed()
                }
                1 -> {
                    (target as ProfileEditActivity).finish()
                }
                else -> {
                    throw NullPointerException()
                }
            }

        }
    }

    /**
     * Order matters here. The component supplies presenters and preferences before setContentView,
     * and views are touched only after it. Both presenters are bound and attached to this activity
     * before any request can be sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = DaggerAppComponent.builder()
            .preferencesProvider(
                PreferencesProvider(
                    asContext()
                )
            ).build()

        // The cast requires the settings store to be a SessionPresenter; otherwise onCreate throws
        // ClassCastException.
        presenterSession = component.settingsModule.provideSettingsStore() as SessionPresenter

        presenterLogin = component.parkingModule.provideParkingStore()


        appPreferenceHelper = component.providePreferences()


        setPresenter(
            component.provideVehicle()
        )
        setContentView(R.layout.activity_profile_edit)

        presenterLogin.bind(this)
        presenterSession.bind(this)
        presenterSession.attach(this)
        presenterLogin.attach(this)


        // Snapshot of the stored user used to fill the fields; the save handler reads
        // appPreferenceHelper.user again at click time.
        var user = appPreferenceHelper.user

        iv_back.setOnClickListener(NavigationClickListener(0, this))


        if (intent != null) {

            // Defaults to 0 when the extra is missing. The CPF layout is shown only when the extra
            // is present, whatever its value.
            val editCpf = intent.getIntExtra(AppConstants.EDIT_CPF_KEY, 0)
            if (intent.hasExtra(AppConstants.EDIT_CPF_KEY)) {

                layout_cpf.visibility = View.VISIBLE
            }

            ed_profile_name.setText(user?.name)
            ed_email_profile.setText(user?.email)
            ed_phone_profile.setText(user?.cellphone)
            ed_cpf_profile.setText(user?.cpf)
            ed_calendar_profile.setText(user?.dob)

            // The !! requires a stored user with a non-null isCpfValidated. A validated CPF locks
            // name, CPF and birth date and leaves email and phone editable.
            if (user?.isCpfValidated!!) {
                ed_email_profile.isEnabled = true
                ed_phone_profile.isEnabled = true
                ed_profile_name.isEnabled = false
                ed_cpf_profile.isEnabled = false
                ed_calendar_profile.isEnabled = false
            } else {
                // Any editCpf value outside these three cases, including the default 0, keeps the
                // enabled states from the layout.
                when (editCpf) {
                    AppConstants.STATUS_LOCKED -> {

                        ed_email_profile.isEnabled = true
                        ed_phone_profile.isEnabled = true

                    }

                    AppConstants.STATUS_ERROR -> {
                        ed_email_profile.isEnabled = false
                        ed_phone_profile.isEnabled = false
                    }

                    // Renting status opens a chooser whose listener receives this activity and
                    // locks every text field, so only the picture can change.
                    AppConstants.STATUS_RENTING -> {

                        val builder = AlertDialog.Builder(this)
                        builder.setTitle("Selecionar ação")

                        builder.setItems(
                            arrayOf("Selecione a foto da galeria", "Capturar foto da câmera"),
                            ProfileEditDialogListener(this)
                        )

                        builder.show()


                        ed_email_profile.isEnabled = false
                        ed_phone_profile.isEnabled = false
                        ed_profile_name.isEnabled = false
                        ed_cpf_profile.isEnabled = false
                        ed_calendar_profile.isEnabled = false
                    }
                }
            }

            bt_update_edit.setOnClickListener {

                bt_update_edit.enable(false)

                // The picture request is sent when a picture is flagged or the status is renting.
                // Otherwise the typed name, CPF and birth date go in a user-update request.
                if (pictureSelected!! || editCpf == AppConstants.STATUS_RENTING) {

                    appPreferenceHelper.user?.globalId?.let { globalId = it }
                    var token = appPreferenceHelper.userToken
                    // An empty userToken falls back to the access token; the other branch below
                    // does the same.
                    if (token == "")
                        token = appPreferenceHelper.accessToken

                    val map = mapOf(
                        "userToken" to token,
                        "globalid" to globalId,
                        "profilePicture" to profilePictureBase64

                    )
                    var updateProfilePictureRequest = UpdateProfilePictureRequest(map)
                    (presenterLogin as LoginPresenterImpl).login(updateProfilePictureRequest)

                } else {

                    appPreferenceHelper.user?.globalId?.let { globalId = it }
                    var token = appPreferenceHelper.userToken
                    if (token.equals(""))
                        token = appPreferenceHelper.accessToken

                    val map = mapOf(
                        "userToken" to token,
                        "globalid" to globalId,
                        "name" to ed_profile_name.text.toString(),
                        "cpf" to ed_cpf_profile.text.toString(),
                        "dob" to ed_calendar_profile.text.toString(),
                        "imei" to appPreferenceHelper.imei
                    )

                    updateUserRequest = UpdateUserRequest(map)
                    // This branch skips presenter.login. It sets the loading state through the
                    // presenter's view and adds the updateUser subscription to the presenter's
                    // subscriptions, passing the presenter as the callback. Both casts require the
                    // Impl classes.
                    val presenter = presenterLogin as LoginPresenterImpl
                    val request = updateUserRequest
                    presenter.view.setLoading2(true)
                    presenter.subscriptions.add(
                        (presenter.loginInteractor as LoginInteractorImpl)
                            .updateUser(presenter.context, request, presenter)
                    )
                }
            }
        }


        // Replaces the listener set earlier with code 0, so tapping back finishes the activity
        // instead of calling onBackPressed.
        iv_back.setOnClickListener(NavigationClickListener(1, this))

        //obtenção das strings:
        val infoScreen = appPreferenceHelper.screenLanguages?.find {
            // Title and description come from the stored screen texts whose name matches the
            // EDIT_PROFILE label. With no match or no list, the layout's own texts stay.
            it.name == ScreenId.EDIT_PROFILE.label
        }
        if (infoScreen != null) {
            tv_title.text = infoScreen.title
            tv_description.text = infoScreen.description
        }

        ed_profile_name.loadDrawablePrefix(R.drawable.ic_perfil_nome)
        ed_phone_profile.loadDrawablePrefix(R.drawable.ic_perfil_telefone)
        ed_email_profile.loadDrawablePrefix(R.drawable.ic_cadastro_email)
        ed_calendar_profile.loadDrawablePrefix(R.drawable.ic_perfil_aniversario)
        ed_cpf_profile.loadDrawablePrefix(R.drawable.ic_perfil_cpf)


    }

    /**
     * Scales the bitmap so both sides fit maxSize, writes it as a quality-70 JPEG named by the
     * current time in milliseconds under a plataforma folder of external storage, asks the media
     * scanner to index it, and returns its absolute path, or an empty string when writing fails.
     */
    fun saveBitmapToFile(bitmap: Bitmap): String {

        var width: Int = 0

        // A null bitmap is reported as NoSuchElementException instead of NullPointerException.
        try {
            width = bitmap!!.width
        } catch (e: NullPointerException) {
            throw NoSuchElementException("Can't find bitmap on given view/drawable");
        }
        val height = bitmap.height

        // scale so that the image fits into a 200dp square
        val maxSize = (200 * Resources.getSystem().getDisplayMetrics().density).toInt().toFloat()

        val matrix = Matrix();

        val ratioWidth = maxSize / width
        val ratioHeight = maxSize / height

        // The smaller ratio wins so that both sides fit. With density 2.0, maxSize is 400: a
        // 1600x1200 bitmap gives ratios 0.25 and 0.333, so it is scaled by 0.25 to 400x300. Small
        // images are scaled up too: 100x50 gives ratios 4 and 8, so it is scaled by 4 to 400x200.
        var ratio = ratioWidth

        if (ratioWidth <= ratioHeight) {
            ratio = ratioWidth
        } else {
            ratio = ratioHeight
        }
        matrix.postScale(ratio, ratio);


        val bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // The logged size is that of the source bitmap, not the scaled copy.
        Log.i("Tamanho Bitmap", "width: $width Height: $height")
        val bytes = ByteArrayOutputStream()
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
        val path = Environment.getExternalStorageDirectory().toString() + "/plataforma"
        val f = File(path)
        Log.d("fee", f.toString())
        // A missing folder is created here. If that fails, createNewFile below throws IOException,
        // which leads to the empty-string return.
        if (!f.exists()) {
            f.mkdirs()
        }
        try {
            Log.d("heel", f.toString())
            val cal: Calendar? = Calendar.getInstance()
            val file = File(
                f, cal!!.timeInMillis.toString() + ".jpg"
            )
            file.createNewFile()
            val fo = FileOutputStream(file)
            fo.use { it.write(bytes.toByteArray()) }
            // Scanning makes the new file visible to gallery apps. The callback is null, so the
            // path is returned without waiting for the scan.
            MediaScannerConnection.scanFile(this, arrayOf(file.path), arrayOf("image/jpeg"), null)

            fo.close()
            Log.d("TAG", "File Saved::--->" + file.absolutePath)
            return file.absolutePath
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        return ""
    }


}
