/*
 * Shows the signed-in user's profile, lets the user start email, phone and CPF verification, and
 * replaces the profile picture from the gallery or the camera. Dependencies come from a Dagger
 * component in onCreateView, click handlers are wired in onViewCreated, and onResume fills the
 * fields from the stored user each time the screen returns. A picked or captured picture arrives
 * in onActivityResult, is scaled to fit 200 pixels, JPEG-encoded to Base64 and sent through the
 * login presenter, which answers through showResponse, showError, showMessage and setLoading2. The
 * stored user, the picture path and a per-globalId picture map in AppPreferences are the state
 * shared between these steps.
 */
package app.profile.ui

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import app.account.api.AccountRequests.UpdateProfilePictureRequest
import app.account.api.AccountRequests.ValidateEmailRequest
import app.account.api.AccountRequests.ValidateSmsRequest
import app.bike.ui.DialogBuilder
import app.bike.ui.ImageLoader
import app.bike.ui.Region
import app.cache.model.LoginResponse
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.login.presenter.LoginInteractorImpl
import app.login.presenter.LoginPresenter
import app.login.presenter.LoginPresenterImpl
import app.login.presenter.LoginView
import app.model.ErrorResponse
import app.model.User
import app.prefs.AppPreferences
import app.session.SessionContract
import app.session.SessionView
import app.ui.base.BaseNavigationFragment

import br.com.renvavex.Pelotas.bike.R
import br.com.renvavex.plataformamobc.data.network.profile.ProfileEditActivity

import com.google.android.material.textview.MaterialTextView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.HashMap

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import support.extensions.showVerifyLink

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class ProfileFragment : BaseNavigationFragment() , LoginView, SessionView , EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the gallery pick; onActivityResult uploads only for this code and
     * REQUEST_CAPTURE_IMAGE.
     */
    val REQUEST_PICK_IMAGE = 1
    /**
     * Request code for the camera capture, whose thumbnail arrives in the result extras under
     * "data".
     */
    val REQUEST_CAPTURE_IMAGE = 2
    /**
     * Request code passed to EasyPermissions when the camera or storage permission is missing.
     */
    val REQUEST_PERMISSIONS = 100


    lateinit var appPreferenceHelper: AppPreferences
    lateinit var sessionPresenter: SessionContract
    lateinit var loginPresenter: LoginPresenter
    lateinit var validateEmailRequest: ValidateEmailRequest
    lateinit var validateSmsRequest: ValidateSmsRequest
    /**
     * Refreshed from preferences in onResume; onActivityResult reads its profileImage before
     * processing a new picture.
     */
    lateinit var user: User


    lateinit var rootView: View
    var imageClicked: Boolean? = null


    var profileImageView: ImageView? = null
    /**
     * Maps a globalId to that user's Base64 picture; read from preferences in onResume and written
     * back as JSON under PREF_KEY_IMAGES after an upload.
     */
    var imagesByUser: HashMap<String, String>? = null
    /**
     * Holds the builder of the last dialog built by showMessage.
     */
    var loadingDialog: MaterialDialog.Builder? = null
    /**
     * Last encoded picture; onActivityResult sends it in the update request and caches it, so it
     * must be set before that request is built.
     */
    var profilePictureBase64: String = ""
    /**
     * Copied from the stored user before each request; it keeps its previous value when there is
     * no stored user or globalId.
     */
    var globalId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds the component from a preferences provider on the current context, then takes the
        // preferences, session and login dependencies from it.
        DaggerAppComponent
            .builder().apply { preferencesProvider = PreferencesProvider(context) }
            .build()
            .also { daggerBuilder ->
                daggerBuilder.providePreferences().let { preference ->
                    appPreferenceHelper = preference
                }
                daggerBuilder.settingsModule.provideSettingsStore().let { settings ->
                    sessionPresenter = settings
                }
                daggerBuilder.parkingModule.provideParkingStore().let { login ->
                    loginPresenter = login
                }
                loginPresenter = daggerBuilder.provideVehicle()
            }
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        // Views are bound before attach so both presenters can report back to this fragment;
        // attach is skipped when no context exists.
        loginPresenter.bind(this)
        sessionPresenter.bind(this)

        context?.apply {
            sessionPresenter.attach(this)
            loginPresenter.attach(this)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Indices 0, 1 and 2 select the branch in ProfileClickListener: 0 opens the edit screen, 1
        // and 2 open the picture source chooser.
        requireView().findViewById<MaterialTextView>(R.id.tv_edit).setOnClickListener(ProfileClickListener(0,this));
        requireView().findViewById<CircleImageView>(R.id.profile_image).setOnClickListener(ProfileClickListener(1,this));
        requireView().findViewById<TextView>(R.id.tv_image_profile).setOnClickListener(ProfileClickListener(2,this));


        // Asks for confirmation, then sends an email validation request with the user token and
        // globalId; results come back through the presenter, whose view is this fragment.
        requireView().findViewById<TextView>(R.id.tv_verifity_email).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {


                // Refreshed on each tap so the request carries the globalId of the currently
                // stored user.
                getPreferenceHelper().getUser()?.globalId?.apply {
                    globalId = this
                }

                // The shared dismiss object only closes the dialog; the anonymous callback closes
                // it and then sends the request.
                DialogBuilder(context).buildDualButtonDialog(
                    getString(R.string.valited_title),
                    getString(R.string.text_dialog_valited_email),
                    getString(R.string.text_button_yes),
                    getString(R.string.cancel),
                    EmailDialogDismissCallback,
                    object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()
                            // userToken holds the stored user token, or the access token when the
                            // user token is empty.
                            validateEmailRequest = ValidateEmailRequest(
                                mapOf(
                                    Pair(
                                        "userToken", if (getPreferenceHelper().userToken ==
                                            ""
                                        ) getPreferenceHelper().accessToken else getPreferenceHelper().userToken
                                    ),
                                    Pair("globalid", globalId)
                                )
                            )
                            // The interactor is called directly through the concrete presenter:
                            // the loading bar is shown through the presenter's view, and the
                            // returned subscription is added to the presenter's subscriptions so
                            // the presenter holds it.
                            val presenter = loginPresenter as LoginPresenterImpl
                            presenter.view.setLoading2(true)
                            presenter.subscriptions.add(
                                (presenter.loginInteractor as LoginInteractorImpl).validateCode(
                                    presenter.context,
                                    validateEmailRequest,
                                    presenter
                                )
                            )
                        }
                    }).show()
            }
        })

        // Same flow as the email handler, but a validation SMS request is sent through
        // validateToken.
        requireView().findViewById<TextView>(R.id.tv_verifity_phone).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {

                getPreferenceHelper().getUser()?.globalId?.apply {
                    globalId = this
                }
                DialogBuilder(context).buildDualButtonDialog(
                    getString(R.string.valited_title),
                    getString(R.string.text_dialog_valited_phone),
                    getString(R.string.text_button_yes),
                    getString(R.string.cancel),
                    PhoneDialogDismissCallback,
                    object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()
                            validateSmsRequest = ValidateSmsRequest(
                                mapOf(
                                    Pair(
                                        "userToken", if (getPreferenceHelper().userToken ==
                                            ""
                                        ) getPreferenceHelper().accessToken else getPreferenceHelper().userToken
                                    ),
                                    Pair("globalid", globalId)
                                )
                            )
                            val presenter = loginPresenter as LoginPresenterImpl
                            presenter.view.setLoading2(true)
                            presenter.subscriptions.add(
                                (presenter.loginInteractor as LoginInteractorImpl).validateToken(
                                    presenter.context,
                                    validateSmsRequest,
                                    presenter
                                )
                            )
                        }
                    }).show()

                profileImageView = requireView().findViewById(R.id.profile_image)
                profileImageView!!.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        imageClicked = true
                        showImageSourceDialog()
                    }
                })

                if (!user.profileImage.isNullOrEmpty()) {
                    ImageLoader.instance.loadImage(
                        context!!,
                        user,
                        requireView().findViewById<CircleImageView>(R.id.profile_image)
                    )
                }
            }
        })

        // CPF has no direct request: confirming opens the edit screen for result with request code
        // 6 and the edit_cpf extra set to 6, and onActivityResult returns early for that code.
        requireView().findViewById<TextView>(R.id.tv_verifity_cpf).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                DialogBuilder(context).buildDualButtonDialog(
                    getString(R.string.valited_title),
                    getString(R.string.text_dialog_valited_cpf),
                    getString(R.string.text_button_yes),
                    getString(R.string.cancel),
                    CpfDialogDismissCallback,
                    object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()

                            val data = Bundle()
                            data.putInt("edit_cpf", 6)
                            openActivityForResult(
                                ProfileEditActivity::class.java,
                                6,
                                data
                            )

                        }
                    }
                ).show()

            }

        })

        // The header takes the primary colour only when the SANTOS region code equals the literal
        // "pelotas".
        if ("pelotas" == Region.SANTOS.code) {
            val card = requireView().findViewById<View>(R.id.viewHeader)
            card.setBackgroundColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
        }


    }



    override fun onResume() {
        super.onResume()
            // When no user is stored, the user loaded earlier stays in place; the fields and
            // verification links are redrawn every time the screen resumes.
            appPreferenceHelper.getUser()?.apply {
                user = this
        }

        requireView().findViewById<TextView>(R.id.tv_profile_name).text = user.name
        requireView().findViewById<TextView>(R.id.tv_email_profile).text = user.email
        requireView().findViewById<TextView>(R.id.tv_phone_profile).text = user.cellphone
        requireView().findViewById<TextView>(R.id.tv_cpf_profile).text = user.cpf
        requireView().findViewById<TextView>(R.id.tv_calendar_profile).text = user.dob
        requireView().findViewById<TextView>(R.id.tv_verifity_email).showVerifyLink(user.isEmailValidated)
        requireView().findViewById<TextView>(R.id.tv_verifity_phone).showVerifyLink(user.isCellphoneValidated)
        requireView().findViewById<TextView>(R.id.tv_verifity_cpf).showVerifyLink(user.isCpfValidated)

        // The picture map and globalId are reloaded here so a later upload starts from the stored
        // state.
        imagesByUser = appPreferenceHelper.getImages()
        appPreferenceHelper.getUser()?.globalId?.apply {
            globalId = this
        }
        // Path of the last picked or saved picture, read from PREF_KEY_IMAGE_PROFILE; when it is
        // empty, no file is loaded and the current image stays.
        val profile_picture_path =
            appPreferenceHelper.prefs.getString("PREF_KEY_IMAGE_PROFILE", "").toString()
        val profileImageView = rootView.findViewById<CircleImageView>(R.id.profile_image)

        if (profile_picture_path.isNotEmpty()) {
            // Both caches are skipped so that a new file at the same path is read again and not
            // served from memory; the image is resized to 100 by 100, and a broken-image drawable
            // replaces a file that fails to load.
            val requestCreator = Picasso.get().load(File(profile_picture_path))
            requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE)
            requestCreator.networkPolicy(NetworkPolicy.NO_CACHE)
            requestCreator.resize(100, 100)
            requestCreator.error(R.drawable.ic_broken_image_black_24dp)
            requestCreator.into(profileImageView, null)
        }
    }
    /**
     * The login is saved before the picture is drawn, so the stored data follows the server
     * answer.
     */
    override fun showResponse(loginResponse: LoginResponse) {
        this.appPreferenceHelper.saveLogin(loginResponse)
        loginResponse.login?.user?.profileImage?.apply {
            if(isNotEmpty()){
                val imageProfile = rootView.findViewById<CircleImageView>(R.id.profile_image)
                // Drops everything up to the first comma, such as a data URI prefix:
                // "data:image/jpeg;base64,xyz" becomes "xyz"; with no comma, indexOf gives -1, so
                // the whole string is decoded.
                val imageBase64 = substring(indexOf(",") + 1)
                val decodedString = Base64.decode(imageBase64, Base64.DEFAULT)
                val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                imageProfile.setImageBitmap(decodedByte)
            }
        }
    }


    /**
     * Nothing is shown when the fragment has no context; the title and message come from the
     * error's user-facing fields.
     */
    override fun showError(error: ErrorResponse) {
        context?.apply {
            DialogBuilder(this).buildSimpleDialog(
                ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                error.message?.userTitle,
                error.message?.userMessage
            ).show()
        }
    }

    /**
     * Opens the source chooser only when both the camera and storage permissions are held;
     * otherwise it asks for both under REQUEST_PERMISSIONS with the camera rationale.
     * onPermissionsGranted does not reopen the chooser, so the user must tap again.
     */
    fun showImageSourceDialog() {
        val permissions = arrayListOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")

        if (EasyPermissions.hasPermissions(context!!, permissions[0]) && EasyPermissions.hasPermissions(context!!, permissions[1])) {

            val builder = AlertDialog.Builder(context!!)
            builder.setTitle(getString(R.string.select_action))
            val pictureDialogItems =
                arrayOf(getString(R.string.select_photo_camera), getString(R.string.captura_photo_camera))
            builder.setItems(
                pictureDialogItems
            ) { dialog, which ->
                when (which) {
                    0 -> openGallery(this)
                    1 ->
                        try {
                            openCamera(this)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                }
            }


            builder.show()
        } else {

            getString(R.string.rationale_camera).apply {

                EasyPermissions.requestPermissions(
                    PermissionRequest.Builder(this@ProfileFragment, REQUEST_PERMISSIONS, permissions[0], permissions[1])
                        .setRationale(this)
                        .build()
                )

            }
        }

    }


    /**
     * The result returns to onActivityResult with REQUEST_PICK_IMAGE and the picked URI in data.
     */
    fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }


    /**
     * Without an output URI, the camera returns only a small thumbnail Bitmap in the result extras
     * under "data", which onActivityResult reads.
     */
    fun captureImage() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
    }

    /**
     * Does nothing once the fragment is detached; any failure to reach the progress bar is
     * swallowed.
     */
    override fun setLoading2(active: Boolean) {
        if (isAdded) {
            try {
                if (active) {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            } catch (e: Exception) {
                // the progress bar may not be reachable any more
            }
        }
    }

    override fun onSessionResult(renewed: Boolean) {

    }

    /**
     * Hides the loading bar first so it is not left visible behind the message; the builder is
     * kept in loadingDialog and shown only while the fragment is added.
     */
    override fun showMessage(message: String) {
        setLoading2(false)

        context?.apply {
            loadingDialog = DialogBuilder(this).buildSimpleDialog(
                ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                getString(R.string.we_are_sorry),
                message
            )
            if (isAdded) {
                loadingDialog?.show()
            }
        }
    }

    /**
     * Static entry points used by ProfileClickListener and the source chooser; each forwards to
     * the given fragment's instance method.
     */
    companion object {
        fun openGallery(fragment: ProfileFragment){
            fragment.pickImageFromGallery()
        }
        fun showImageSourceOptions(fragment: ProfileFragment){
            fragment.showImageSourceDialog()
        }
        fun openCamera(fragment: ProfileFragment){
            fragment.captureImage()
        }
    }


    /**
     * Used by the click callbacks to read the tokens and the stored user.
     */
    fun getPreferenceHelper(): AppPreferences {
        return appPreferenceHelper
    }

    /**
     * Uploads a new profile picture: scales the chosen image to fit a 200 by 200 box, JPEG-encodes
     * it to Base64, sends it with the token and globalId, and then caches it per globalId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // The edit screen's results upload nothing: only a picked or captured picture is sent.
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_CAPTURE_IMAGE) return
        // Cancelled or failed results change nothing.
        if (resultCode == Activity.RESULT_OK) {


            // Before the new picture is processed, the user's current picture is drawn again
            // through ImageLoader when one exists.
            if (!user.profileImage.isNullOrEmpty()){
                context?.apply {

                    ImageLoader.instance.loadImage(
                        this,
                        this@ProfileFragment.user,
                        rootView.findViewById<CircleImageView>(R.id.profile_image)
                    )
                }
            }


            // Path remembered through setProfileImage; it stays null when a pick yields no
            // readable path.
            var absolutePath: String? = null


            when (requestCode) {
                REQUEST_PICK_IMAGE -> {
                    // With no data intent this branch is skipped, and the request below still runs
                    // with the previous profilePictureBase64.
                    if (data != null) {
                        try {
                            val bytes = ByteArrayOutputStream()

                            val selectedImageUri = data.data
                            // Queried through the content resolver for the picked URI; the cursor
                            // is null when no URI came back or the resolver returns none.
                            val cursor: Cursor? = selectedImageUri?.let { it1 ->
                                context!!.contentResolver.query(
                                    it1,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            }
                            // Without a cursor, the URI's own path is used; otherwise the DATA
                            // column of the first row gives the file path, or null when the row or
                            // column is missing.
                            absolutePath = if (cursor == null) {
                                selectedImageUri?.path
                            } else {
                                cursor.use {
                                    val idx: Int = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                                    if (it.moveToFirst() && idx >= 0) it.getString(idx) else null
                                }
                            }
                            cursor?.close()
                            var heightSource = 0
                            var widthSource = 0
                            // 200 is the longest side of the scaled picture; the shorter side
                            // follows from the aspect ratio below.
                            var heightDestiny = 200
                            var widthDestiny = 200
                            // decodeFile returns null for an unreadable path, and nothing is
                            // uploaded then.
                            val pickedImage = BitmapFactory.decodeFile(absolutePath)
                            if (pickedImage == null) {
                                Toast.makeText(context!!, "Falha!", Toast.LENGTH_SHORT).show()
                                return
                            }

                            try {


                                widthSource = pickedImage.width
                                heightSource = pickedImage.height


                            } catch (ex: NullPointerException) {
                                Log.d("", ex.message)
                            }



                            //Pegando aspecto da imagem
                            val aspectWidth = (widthSource.toFloat() / heightSource.toFloat())
                            // Landscape keeps width 200 and shrinks the height: 800x400 gives
                            // aspect 2.0 and height 200/2 = 100. Portrait or square keeps height
                            // 200: 300x600 gives 0.5 and width 100, and a square stays 200x200.
                            if (aspectWidth > 1) {
                                heightDestiny = (widthDestiny / aspectWidth).toInt()
                            } else {
                                widthDestiny = (heightDestiny * aspectWidth).toInt()
                            }


                            // The scaled copy, not the source image, is what gets encoded; the
                            // filter flag smooths the downscale.
                            val bitmap = Bitmap.createScaledBitmap(pickedImage, widthDestiny, heightDestiny, true)


                            // The source path is remembered so that onResume can show the file
                            // through Picasso.
                            absolutePath?.let {
                                appPreferenceHelper.setProfileImage(it)
                            }

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)


                            // Base64.DEFAULT inserts line breaks every 76 characters, and the
                            // string is sent and cached in that form.
                            this.profilePictureBase64 = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)




                        } catch (e: IOException) {
                            // After an IOException, profilePictureBase64 is unchanged and the
                            // request below still runs with its earlier value.
                            e.printStackTrace()
                            Toast.makeText(context!!, "Falha!", Toast.LENGTH_SHORT).show()
                        }

                    }
                }
                // Scales the thumbnail, writes it as a JPEG file, then decodes that file and
                // scales it again before encoding, so the uploaded bytes come from the saved file.
                REQUEST_CAPTURE_IMAGE -> {
                    var heightSource = 0
                    var widthSource = 0
                    var heightDestiny = 200
                    var widthDestiny = 200
                    // The thumbnail is read from the extras under "data"; a missing intent or
                    // missing extras throws here.
                    val thumbnail = data!!.extras!!.get("data") as Bitmap

                    // Scaling and file writing run only while a context exists.
                    context?.apply {

                        try {


                            widthSource = thumbnail.width
                            heightSource = thumbnail.height


                        } catch (ex: NullPointerException) {
                            Log.d("", ex.message)
                        }



                        //Pegando aspecto da imagem
                        val aspectWidth = (widthSource.toFloat() / heightSource.toFloat())
                        // Same aspect rule as the gallery branch: a 400x200 thumbnail gives 2.0,
                        // so the height becomes 200/2 = 100.
                        if (aspectWidth > 1) {
                            heightDestiny = (widthDestiny / aspectWidth).toInt()
                        } else {
                            widthDestiny = (heightDestiny * aspectWidth).toInt()
                        }


                        val bitmap = Bitmap.createScaledBitmap(thumbnail, widthDestiny, heightDestiny, true)

                        val bytes = ByteArrayOutputStream()
                        // Quality 90 for the file on disk; the later re-encode uses 100.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)


                        // Files go to a plataforma folder at the root of external storage, which
                        // is created with its parents when missing.
                        val wallpaperDirectory = File(
                            (Environment.getExternalStorageDirectory()).toString() + "/plataforma"
                        )
                        // have the object build the directory structure, if needed.
                        Log.d("fee", wallpaperDirectory.toString())
                        if (!wallpaperDirectory.exists()) {

                            wallpaperDirectory.mkdirs()
                        }

                        absolutePath = ""
                        try {
                            Log.d("heel", wallpaperDirectory.toString())
                            // The current time in milliseconds names the file, so each capture
                            // gets a new name.
                            val f = File(
                                wallpaperDirectory, (Calendar.getInstance()
                                    .timeInMillis).toString() + ".jpg"
                            )

                            // The check fails only when a directory already has that name;
                            // otherwise the file is created, written through use, and handed to
                            // the media scanner as image/jpeg so galleries list it.
                            if (!f.exists() || !f.isDirectory) {
                                f.createNewFile()
                                val fo = FileOutputStream(f)
                                fo.use { it.write(bytes.toByteArray()) }
                                MediaScannerConnection.scanFile(
                                    this,
                                    arrayOf(f.path),
                                    arrayOf("image/jpeg"), null
                                )
                                fo.close()
                                Log.d("TAG", "File Saved::--->" + f.absolutePath)
                                // absolutePath is set only after the write, so it stays empty when
                                // the check fails.
                                absolutePath = f.absolutePath
                            }
                        } catch (e1: IOException) {
                            // nothing is uploaded when the file could not be written
                            e1.printStackTrace()
                            Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
                            return
                        }


                    }
                    // The saved file is read back so that the upload matches what was written to
                    // disk.
                    val savedImage = BitmapFactory.decodeFile(absolutePath)

                    var heightSourceSelect = 0
                    var widthSourceSelect = 0
                    var heightDestinySelect = 200
                    var widthDestinySelect = 200


                    try {


                        widthSourceSelect = savedImage.width
                        heightSourceSelect = savedImage.height


                    } catch (ex: NullPointerException) {
                        Log.d("", ex.message)
                    }



                    //Pegando aspecto da imagem
                    val aspectWidthSelect = (widthSourceSelect.toFloat() / heightSourceSelect.toFloat())
                    // The saved file already fits 200, so this pass keeps its size: 200x100 gives
                    // aspect 2.0 and height 100 again.
                    if (aspectWidthSelect > 1) {
                        heightDestinySelect = (widthDestinySelect / aspectWidthSelect).toInt()
                    } else {
                        widthDestinySelect = (heightDestinySelect * aspectWidthSelect).toInt()
                    }


                    val bitmapSelect = Bitmap.createScaledBitmap(savedImage, widthDestinySelect, heightDestinySelect, true)

                    val bytes = ByteArrayOutputStream()
                    bitmapSelect.compress(Bitmap.CompressFormat.JPEG, 100, bytes)


                    // This encoding, not the thumbnail bytes, is the one sent and cached.
                    this.profilePictureBase64 = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)

                    // The saved file's path becomes the picture that onResume shows.
                    absolutePath?.let {
                        appPreferenceHelper.setProfileImage(it)
                    }

                }
            }

            // globalId is refreshed from the stored user before the request is built.
            appPreferenceHelper.getUser()?.globalId?.apply {
                globalId = this
            }

            // Carries the user token, or the access token when the user token is empty, together
            // with globalId and the Base64 picture.
            val updateProfilePictureRequest = UpdateProfilePictureRequest(
                mapOf(
                    Pair(
                        "userToken", if (getPreferenceHelper().userToken ==
                            ""
                        ) getPreferenceHelper().accessToken else getPreferenceHelper().userToken
                    ),
                    Pair("globalid",globalId),
                    Pair("profilePicture",profilePictureBase64)
                )
            )
            (loginPresenter as LoginPresenterImpl).login(updateProfilePictureRequest)
            // The picture is cached under the user's globalId, and the whole map is written back
            // as JSON under PREF_KEY_IMAGES.
            imagesByUser?.put(globalId, profilePictureBase64)
            val editor = appPreferenceHelper.prefs.edit()
            editor.putString("PREF_KEY_IMAGES", appPreferenceHelper.gson.toJson(imagesByUser))
            editor.apply()
            appPreferenceHelper.getUser()?.profileImage = profilePictureBase64
        }



    }

    /**
     * Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A denial only shows a toast; the chooser stays closed until the user taps again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        context?.let {
            val message = it.getString(R.string.problemas_enviar_imagem)
            showToast(message)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }


}
