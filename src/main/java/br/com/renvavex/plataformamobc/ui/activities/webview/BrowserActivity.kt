/*
 * Shows a web page in a WebView with back, forward and bookmark buttons, and lets page scripts
 * call into native code. onCreate wires the presenters, reads the intent extras and sets up the
 * WebView, then loads either the URL or supplied HTML; it finishes at once when the url extra is
 * blank. A file upload from the page starts in ChromeClient.onShowFileChooser, which keeps the
 * pending callback and opens a chooser. onActivityResult then answers that callback with a picked
 * URI or a downscaled copy of the camera photo. A page call to Android.showToast stores its
 * message in dialogMessage and requests info; showResponse later shows that message and closes the
 * screen with RESULT_OK.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.model.ErrorResponse
import app.cache.model.InfoResponse
import app.cache.info.InfoFetcher
import app.prefs.AppPreferences
import app.ui.base2.BaseActivity
import app.info.presenter.InfoContract
import app.info.presenter.InfoPresenter
import app.info.presenter.InfoView
import app.session.SessionPresenter
import app.session.SessionView
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.di.module.SettingsModule
import app.util.ViewUtils
import app.webview.BrowserTouchListener
import app.webview.BrowserWebViewClient
import app.bike.ui.DialogBuilder
import br.com.renvavex.Pelotas.bike.R
import com.google.android.material.snackbar.Snackbar
import com.afollestad.materialdialogs.MaterialDialog
import pub.devrel.easypermissions.EasyPermissions
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class BrowserActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, SessionView, InfoView, View.OnClickListener {

    companion object {
        /**
         * Written by WebAppInterface.showToast and read by showResponse as the dialog body.
         * Because it lives in the companion object, every instance of this activity shares it, and
         * it keeps its last value between them.
         */
        var dialogMessage = ""
    }

    var mWebView : WebView? = null
    var mProgressBar : ProgressBar? = null
    var mCoordinatorLayout : CoordinatorLayout? = null
    /**
     * Upload callback handed over by the page. onShowFileChooser sets it and onActivityResult
     * answers and clears it; a leftover one is answered with null before it is replaced.
     */
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Path of the camera capture file, stored with a "file:" prefix; createReducedImageFile strips
     * those five characters before decoding.
     */
    var mCameraPhotoPath: String? = null


    /**
     * Holds the most recently built dialog; showError and showResponse show it only while the
     * window has focus.
     */
    var alertDialog: MaterialDialog.Builder? = null
    var scaleFactor = 0f
    @JvmField
    var lastTouchX = 0f
    @JvmField
    var webView: WebView? = null
    @JvmField
    var progressBar: ProgressBar? = null

    lateinit var appPreferenceHelper: AppPreferences
    lateinit var presenterSession: SessionPresenter
    lateinit var presenterInfo: InfoContract

    /**
     * The presenters are bound and attached before the url check, so they are set up even when the
     * activity finishes right away for a blank url.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val builder = DaggerAppComponent.builder()
        builder.preferencesProvider = PreferencesProvider(this)
        builder.settingsModule(SettingsModule())
        builder.preferencesProvider = PreferencesProvider(this)
        val appComponent = builder.build()

        // provideSettingsStore must return a SessionPresenter, otherwise this cast throws
        // ClassCastException.
        presenterSession = appComponent.settingsModule.provideSettingsStore() as SessionPresenter
        presenterInfo = appComponent.vehicleModule.provideVehicleStore()

        appPreferenceHelper = appComponent.providePreferences()
        presenterInfo = appComponent.provideAuth()

        presenterSession.bind(this)

        presenterSession.attach(this)
        presenterInfo.bind(this)
        presenterInfo.attach(this)

        // The url extra must be non-blank even when BaseURL is present. BaseURL carries HTML
        // markup, not an address, because it is passed as the data argument of
        // loadDataWithBaseURL.
        val webUrl = intent.getStringExtra("url")
        val baseUrl = intent.getStringExtra("BaseURL")
        if (webUrl.isNullOrBlank()) {
            finish()
            return
        }

        setContentView(R.layout.activity_browser)
        val title = intent.getStringExtra("title") ?: ""
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<ImageButton>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.action_bookmark).setOnClickListener(this)
        findViewById<ImageView>(R.id.action_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.action_forward).setOnClickListener(this)
        mWebView = findViewById(R.id.webView)
        mProgressBar = findViewById(R.id.progressBar)
        webView = mWebView
        progressBar = mProgressBar
        mCoordinatorLayout = findViewById(R.id.main_content)

        // Together with the wide viewport and overview mode, this opens the page zoomed out to fit
        // its width.
        mWebView!!.setInitialScale(1)
        mWebView!!.settings.setUseWideViewPort(true);
        mWebView!!.settings.setLoadWithOverviewMode(true);
        // Exposes WebAppInterface to page scripts as window.Android; scripts can call only its
        // @JavascriptInterface methods, which needs JavaScript to be enabled below.
        mWebView!!.addJavascriptInterface(WebAppInterface(this), "Android")
        // Cache and history are cleared before the first load, so the back button starts with
        // nothing to go back to on this screen.
        mWebView!!.clearCache(true)
        mWebView!!.clearHistory()
        mWebView!!.webChromeClient = ChromeClient()
        mWebView!!.setVerticalScrollBarEnabled(true)
        mWebView!!.webViewClient = BrowserWebViewClient(this)
        mWebView!!.settings.setJavaScriptEnabled(true);
        mWebView!!.settings.setSupportZoom(true);
        mWebView!!.settings.setAllowFileAccess(true);
        mWebView!!.settings.setAllowContentAccess(true);
        mWebView?.settings?.setLoadWithOverviewMode(true)
        mWebView?.settings?.setUseWideViewPort(true)
        mWebView?.settings?.setDomStorageEnabled(true)
        mWebView?.settings?.setBuiltInZoomControls(true)
        mWebView?.settings?.setSupportZoom(true)
        mWebView!!.setOnTouchListener(BrowserTouchListener(this))

        if(intent.hasExtra("BaseURL")){
            // The supplied HTML is rendered as if it came from the fixed base address, so its
            // relative links and form targets resolve against that origin.
            mWebView!!.loadDataWithBaseURL("https://shopline.itau.com.br/shopline/shopline.aspx", baseUrl,"text/html", "UTF-8",  null);

        }
        else
             mWebView!!.loadUrl(webUrl)

        // Both calls run right after loading starts and before the page finishes, so they reflect
        // the WebView state at that moment.
        updateBookmarkIcon()

        updateNavigationButtons()

    }

    /**
     * The bookmark flag is stored with the current URL as its key. The icon is tinted with the
     * primary colour when the flag is set and black otherwise; a URL that was never toggled reads
     * as false.
     */
    private fun updateBookmarkIcon() {
        val sharedPreferences = getSharedPreferences("androidhive", Context.MODE_PRIVATE)
        val url = mWebView!!.url

        val boolean = sharedPreferences.getBoolean(url, false)

        if (boolean) {
            ViewUtils.setTintedIcon(
                findViewById<ImageView>(R.id.action_bookmark),
                R.drawable.ic_bookmark,
                R.color.colorPrimary
            )
        } else {
            ViewUtils.setTintedIcon(
                findViewById<ImageView>(R.id.action_bookmark),
                R.drawable.ic_bookmark,
                R.color.black
            )
        }
    }

    /**
     * These presenter and permission callbacks are left empty, so the activity ignores them.
     */
    override fun showMessage(message: String) {

    }

    /**
     * Builds the dialog from the error's user title and message. Pressing OK opens
     * error.message.url in an external viewer only when action is set and actionRedirect equals
     * "WEB"; the dialog is dismissed either way.
     */
    override fun showError(error: ErrorResponse) {
        alertDialog = DialogBuilder(this).buildDialog(
            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
            error.message.userTitle,
            error.message.userMessage,
            getString(R.string.ok)
        ) { dialog, _ ->
            if (error.message.action && error.message.actionRedirect == "WEB") {
                val url = error.message.url
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                startActivity(intent)
            }
            dialog.dismiss()
        }
        if (hasWindowFocus()) alertDialog?.show()
    }

    /**
     * Runs after the info request from WebAppInterface returns. It stores the whole response and
     * the call-center phone, which is null if any link in that chain is null. It then shows
     * dialogMessage, and OK sets RESULT_OK and finishes the activity.
     */
    override fun showResponse(infoResponse: InfoResponse) {
        appPreferenceHelper.saveInfo(infoResponse)
        val emergency = infoResponse.info?.configuration?.callCenter
        appPreferenceHelper.setPhone(emergency)
        alertDialog =
            DialogBuilder(this).buildDialog(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_alert_message
                ),
                getString(R.string.alert),
                dialogMessage, getString(R.string.ok)
            ) { dialog, dialogInterface ->
                this.setResult(Activity.RESULT_OK)
                finish()
                dialog.dismiss()
            }
        // Without window focus the dialog is built but never shown, so no result is set and the
        // activity stays open.
        if (hasWindowFocus()) alertDialog?.show()
    }

    override fun onConnectivityRestored() {

    }

    override fun onSessionResult(renewed: Boolean) {

    }

    override fun setLoading(show: Boolean) {

    }

    fun showProgress(show: Boolean) {

    }


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    /**
     * Handles the page's file input by offering camera capture and image picking in one chooser.
     */
    inner class ChromeClient : WebChromeClient() {
    override fun onShowFileChooser(
        view: WebView,
        filePath: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {

        // Double check that we don't have any existing callbacks
        if (mFilePathCallback != null) {
            // A previous callback that was never answered is closed with null, so that earlier
            // upload ends as cancelled.
            mFilePathCallback!!.onReceiveValue(null)
        }
        mFilePathCallback = filePath
        var takePictureIntent: Intent? =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Camera capture is offered only if an app resolves the capture intent. If the capture
        // file cannot be created, takePictureIntent becomes null and only the picker remains.
        if (takePictureIntent!!.resolveActivity(packageManager) != null) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile();
            } catch (ex: IOException) {
                photoFile = null
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent!!.putExtra("PhotoPath", mCameraPhotoPath)
                // onActivityResult relies on this path to find the capture when the camera returns
                // no data.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath()
                // The camera writes into a content URI from the app's FileProvider, whose
                // authority is the package name plus ".fileprovider". getUriForFile throws
                // IllegalArgumentException if no such provider covers that folder.
                takePictureIntent!!.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this@BrowserActivity, "$packageName.fileprovider", photoFile)
                )
            } else {
                takePictureIntent = null
            }
        }

        val contentSelectionIntent =
            Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*";

        val intentArray: Array<Intent?>
        // EXTRA_INITIAL_INTENTS places the camera option beside the picker; when there is none, an
        // empty Intent fills the array.
        intentArray = takePictureIntent?.let { arrayOf(it) } ?: arrayOf(
            Intent()
        )

        val chooserIntent =
            Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Selecione uma opção")
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)

        // onActivityResult checks for request code 1. Returning true tells the WebView that this
        // client will answer filePath.
        startActivityForResult(chooserIntent, 1)
        return true
    }
}

    /**
     * Handles only request 1, and only while a callback is pending. On RESULT_OK a data URI from
     * the picker wins; with no intent, or no data string, it assumes a camera capture and returns
     * a reduced copy. Any other result, or a failed reduction, answers null, which the WebView
     * treats as cancelled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {

        if (requestCode != 1 || mFilePathCallback == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return
        }
        var results: Array<Uri>? = null

        // Check that the response is a good one
        if (resultCode === Activity.RESULT_OK) {
            if (intent == null) {
                // If there is not data, then we may have taken a photo
                if (mCameraPhotoPath != null) {
                    try {
                        // With no intent and no stored photo path, results stays null.
                        results = arrayOf(Uri.parse("file:" + createReducedImageFile()))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        results = null;
                    }
                }
            } else {
                val dataString = intent.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                } else {
                    try {
                        results = arrayOf(Uri.parse("file:" + createReducedImageFile()))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        results = null;
                    }
                }
            }
        }

        // The callback is answered and cleared even when results is null; the WebView expects an
        // answer before it will open the file input again.
        mFilePathCallback!!.onReceiveValue(results)
        mFilePathCallback = null
        return;
    }

    /**
     * Decodes the capture at mCameraPhotoPath and scales it so the longer side is 500 px. It
     * recompresses the image as JPEG at quality 70 and writes it to a new temp file in the public
     * Pictures folder, then returns that file's absolute path. It throws IOException when no path
     * is set or the file cannot be decoded.
     */
    @Throws(IOException::class)
    fun createReducedImageFile(): String {
        var mCameraPhotoPathReduced: String? = null
        val options = BitmapFactory.Options()
        val cameraPhotoPath = mCameraPhotoPath ?: throw IOException("No photo path")
        // substring(5) drops the "file:" prefix added in onShowFileChooser.
        val finalCacheImage = cameraPhotoPath.substring(5, cameraPhotoPath.length)
        val fileUriPhoto = BitmapFactory.decodeFile(finalCacheImage, options)
            ?: throw IOException("Image could not be decoded")

        val newImageWidth = 500

        val widthPhoto = fileUriPhoto.width
        val heightPhoto = fileUriPhoto.height

        var newImageHeightToChangePhoto = newImageWidth
        var newImageWidthToChangePhoto = newImageHeightToChangePhoto
        if (heightPhoto > newImageWidthToChangePhoto) {
            newImageWidthToChangePhoto = newImageWidthToChangePhoto / 1
            newImageHeightToChangePhoto = newImageWidthToChangePhoto
        }

        var newheight: Int
        var newwidth: Int

        // Scale so that the longer side becomes 500 px, keeping the aspect ratio
        val aspectRatio = widthPhoto.toFloat() / heightPhoto

        // For example, 4000x3000 gives aspectRatio 1.333, so the result is 500 wide and 375 high;
        // 3000x4000 gives 0.75, so it is 375x500. A square photo takes the else branch and becomes
        // 500x500. There is no lower limit, so 250x200 is enlarged to 500x400.
        if (aspectRatio > 1) {

            newwidth = newImageWidthToChangePhoto
            newheight = (newImageWidthToChangePhoto / aspectRatio).toInt()

        } else {

            newheight = newImageHeightToChangePhoto
            newwidth = (newImageHeightToChangePhoto * aspectRatio).toInt()

        }

        // With filter set to false the bitmap is scaled by nearest-neighbour sampling.
        val bitmapD = Bitmap.createScaledBitmap(fileUriPhoto, newwidth, newheight, false)
        val out = ByteArrayOutputStream()
        bitmapD.compress(Bitmap.CompressFormat.JPEG, 70, out)
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName =
            "JPEG_" + timeStamp + "_"
        // Each call creates a new temp file, so the full-size capture stays on disk beside the
        // reduced copy.
        val image = File.createTempFile(
            imageFileName,
            ".jpg",
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        )

        if (image != null) {
            val fos = FileOutputStream(image)
            fos.use { it.write(out.toByteArray()) }
            fos.close()
            mCameraPhotoPathReduced = image.absolutePath
        }
        return mCameraPhotoPathReduced!!
    }

    /**
     * Page scripts call showToast as Android.showToast. WebView runs such calls on its own bridge
     * thread, not the main thread. The method shows no toast: it keeps the message for the later
     * dialog and sends an info request built from stored preferences.
     */
    inner class WebAppInterface(mContext: Context) {
        @JavascriptInterface
        fun showToast(message: String) {
            dialogMessage = message
            // Missing bike, parking or user data becomes an empty string; the tokens and imei are
            // passed exactly as the preferences return them.
            val dataDate = appPreferenceHelper.getKmlBike()?.label ?: ""
            val dataDateZae = appPreferenceHelper.getKmlParking()?.summary ?: ""
            val dataimageVersion = appPreferenceHelper.getUser()?.imageVersion ?: ""
            val dataFirebaseToken = appPreferenceHelper.getFirebaseToken()
            val dataUserToken = appPreferenceHelper.getUserToken()
            val dataImei = appPreferenceHelper.getImei()
            val infoParam = mapOf<String, String>("kmlDate" to dataDate, "kmlDateZae" to dataDateZae, "imageVersion" to dataimageVersion, "firebaseToken" to dataFirebaseToken, "userToken" to dataUserToken, "imei" to dataImei)
            // presenterInfo must be an InfoPresenter at this point, otherwise the cast below
            // throws ClassCastException.
            val infoRequest = InfoFetcher.InfoRequest2(infoParam)
            (presenterInfo as InfoPresenter).requestInfo(infoRequest)
        }
    }


    /**
     * Creates an empty, uniquely named .jpg in the public Pictures folder for the camera to fill.
     * createTempFile adds random characters after the timestamp prefix, so calls within the same
     * second still get distinct names.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        val imageFile = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        return imageFile
    }

    /**
     * Each arrow that the WebView history cannot follow is disabled and dimmed to 30% opacity;
     * otherwise it is enabled at full opacity.
     */
    private fun updateNavigationButtons(){

        if(!mWebView!!.canGoBack()){
            findViewById<ImageView>(R.id.action_back).setEnabled(false)
            findViewById<ImageView>(R.id.action_back).setAlpha(0.3f)
        }else{
            findViewById<ImageView>(R.id.action_back).setEnabled(true)
            findViewById<ImageView>(R.id.action_back).setAlpha(1.0f)
        }

        if(!mWebView!!.canGoForward()){
            findViewById<ImageView>(R.id.action_forward).setEnabled(false)
            findViewById<ImageView>(R.id.action_forward).setAlpha(0.3f)
        }else{
            findViewById<ImageView>(R.id.action_forward).setEnabled(true)
            findViewById<ImageView>(R.id.action_forward).setAlpha(1.0f)
        }

    }


    /**
     * Runs on every resume. Camera and storage permissions are requested together, with request
     * code 10, only when the caller passed needPermission and either permission is missing. The
     * results reach the empty permission callbacks.
     */
    override fun onResume() {
        super.onResume()
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val needPermission = intent.getBooleanExtra("needPermission", false)
        val hasCameraPermission = EasyPermissions.hasPermissions(this.asContext(), perms[0])
        val hasStoragePermission = EasyPermissions.hasPermissions(this.asContext(), perms[1])
        if (!hasCameraPermission || !hasStoragePermission) {
            if (needPermission)
                EasyPermissions.requestPermissions(this, getString(R.string.storage_permission), 10, *perms)
        }
    }

    /**
     * Any id not matched below, including a null view, gets the same forward behaviour as
     * action_forward.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.action_back -> {
                if (mWebView!!.canGoBack())
                    mWebView!!.goBack()
                updateNavigationButtons()
            }
            R.id.action_forward -> {
                if (mWebView!!.canGoForward())
                    mWebView!!.goForward()

                updateNavigationButtons()
            }
            R.id.action_bookmark -> {
                val url = mWebView!!.url

                val sharedPreferences = getSharedPreferences("androidhive", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()

                // Flips the flag stored under the current URL, then refreshes the icon from the
                // same key.
                val boolean = sharedPreferences.getBoolean(url, false)

                if (boolean) {
                    editor.putBoolean(url, false);
                } else {
                    editor.putBoolean(url, true);
                }
                editor.apply();
                updateBookmarkIcon();

                var textSnackBarBookmark = ""
                val currentUrl = mWebView!!.url

                // This reads the flag back after apply(). apply() updates the in-memory
                // preferences at once, so the new value is already visible even though the disk
                // write is still pending.
                val currentPreferences =
                    getSharedPreferences("androidhive", Context.MODE_PRIVATE)
                val isBookmarked = currentPreferences.getBoolean(currentUrl, false)

                if (isBookmarked) {
                    textSnackBarBookmark =
                        mWebView!!.title + " is Bookmarked!";
                } else {
                    textSnackBarBookmark =
                        mWebView!!.title + " removed!";
                }

                // Needs mCoordinatorLayout, which onCreate sets, as the parent for the snackbar.
                val snackbar = Snackbar
                    .make(mCoordinatorLayout!!, textSnackBarBookmark, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
            else -> {
                if (mWebView!!.canGoForward())
                    mWebView!!.goForward()

                updateNavigationButtons()
            }
        }
    }
}
