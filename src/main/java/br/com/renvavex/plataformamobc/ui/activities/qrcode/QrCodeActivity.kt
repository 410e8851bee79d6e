/*
 * Scans a QR code or barcode through a ZXing camera view, keeps the digits from it and, once the
 * user confirms in a dialog, sends a ticket and QR request through the presenter. When release
 * details come back, it stores vehicles, tickets and the user in preferences, finds the vehicle
 * whose license plate equals the scanned digits and asks the BLE lock manager to unlock that
 * vehicle's MAC address. Camera and storage permissions gate scanner setup, and a grant reported
 * by EasyPermissions starts the scanner and initializes the lock manager. Scan state lives in the
 * companion object, so every instance shares it and it outlives the activity until clearScanData
 * resets it. Lock callbacks either finish with RESULT_OK and an "unlock_success" extra, or show a
 * failure dialog and resume scanning.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.renvavex.Pelotas.bike.R

import app.model.ErrorResponse
import app.model.Info
import app.cache.model.ReleaseDetailsResponse
import app.prefs.AppPreferences
import app.bike.api.BikeApi.RemoveBikeRequest
import app.di.component.DaggerAppComponent
import app.di.module.PreferencesProvider
import app.selbeno.mvp.SelbeNoPresenter
import app.selbeno.mvp.SelbeNoPresenterImpl
import app.selbeno.mvp.SelbeNoView
import app.ui.base2.BaseActivity
import c.a.a.a.b.b.qrcode.BluetoothConnectRunnable
import c.a.a.a.b.b.qrcode.BuyTicketClickListener
import c.a.a.a.b.b.qrcode.DismissClickListener
import app.bike.ui.DialogBuilder
import app.bike.ui.RequestHelper
import app.ble.unlock.BleLockManager
import c.a.a.a.f.model.ScreenId

import com.google.android.material.button.MaterialButton
import com.google.zxing.Result

import dagger.internal.Preconditions

import me.dm7.barcodescanner.zxing.ZXingScannerView

import pub.devrel.easypermissions.EasyPermissions

import sdk.lock.ble.LockCallback

import support.extensions.hasFlash
import support.extensions.isScannerStarted
import support.extensions.loadDrawablePrefix
import support.extensions.startScanner
import support.extensions.stopScanner
import support.extensions.switchFlash

import unnamed.DialogClickListener

class QrCodeActivity : BaseActivity(), ZXingScannerView.ResultHandler, EasyPermissions.PermissionCallbacks, SelbeNoView,
        ActivityCompat.OnRequestPermissionsResultCallback, LockCallback {

    /**
     * Matches the first run of one or more digits. handleScannedCode keeps only that run, so
     * "BIKE-0042-X" becomes "0042".
     */
    private val barcodePattern = Regex("\\d+")
    /**
     * onCreate fills both this field and bikeBluetoothUtil from BleLockManager.getInstance(). Only
     * bikeBluetoothUtil has this activity set as its listener.
     */
    var bleUtil: BleLockManager? = null
    @JvmField
    var bikeBluetoothUtil: BleLockManager? = null
    private var presenter: SelbeNoPresenter? = null
    /**
     * Sent with requestPermissions in the rationale dialog; EasyPermissions receives the answer
     * through onRequestPermissionsResult.
     */
    private val permissionRequestCode = 182
    /**
     * onActivityResult reacts only to results that carry this request code.
     */
    private val scanRequestCode = 184

    /**
     * Assigned only in submitTicketRequest, so it must not be read before a request has been
     * submitted.
     */
    private lateinit var apiRequest: RemoveBikeRequest
    private lateinit var appPreferenceHelper: AppPreferences


    /**
     * ZXing calls this for each decoded code. Stopping the preview afterwards means no more
     * results arrive until resumeScanner or scheduleResumeScan resumes the preview.
     */
    override fun handleResult(result: Result) {
        val code: String = result.text
        result.barcodeFormat.name

        handleScannedCode(code)
        findViewById<ZXingScannerView>(R.id.z_xing_scanner).stopCameraPreview()
    }

    /**
     * Follows the same path onCreate takes when permissions are already held: the scanner starts
     * and the lock manager is initialized with this activity.
     */
    override fun onPermissionsGranted(i: Int, list: MutableList<String>) {
        setupScanner()
        bleUtil!!.init(this, this)
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_qrcode_cupom)


        // Builds the component with a preferences provider bound to this activity, so
        // providePreferences returns preferences for this context.
        val appComponent: DaggerAppComponent =
            DaggerAppComponent.builder().preferencesProvider(PreferencesProvider(this))
                .build() as DaggerAppComponent
        appPreferenceHelper = appComponent.providePreferences()
        val presenter = appComponent.alertModule.provideAlertQueue()
        // Throws if the provider returned null, so the presenter assignment below never stores
        // null here.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method")
        this.presenter = presenter
        val interactor = appComponent.alertModule.provideAlertSound()
        Preconditions.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method")

        val supply = SelbeNoPresenterImpl(interactor)
        appComponent.providePreferences()

        // This replaces the presenter taken from alertModule, so bind and attach below act on the
        // SelbeNoPresenterImpl built from the interactor.
        setPresenter(supply)
        // The !! relies on setPresenter having just assigned a non-null presenter.
        this.presenter!!.bind(this)
        this.presenter!!.attach(this)

        // Get  BluetoothAdapter
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

// Verify that Bluetooth is supported on the device.
        if (bluetoothAdapter == null) {
            Log.e("Bluetooth ", "not found")
        }

// Turn on Bluetooth
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
            val i = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivity(i)

            val pairedDevices: Set<BluetoothDevice> = bluetoothAdapter.bondedDevices
            if (pairedDevices.size > 0) {
                for (device in pairedDevices) {
                    val address = device.address
                    val macAddress = bluetoothAdapter.getRemoteDevice(address)
                    Log.e("Mac Addresses", "are:  $macAddress")
                }
            }
        }
        // Must run before the permission check below, because both branches call bleUtil!!.init.
        bleUtil = BleLockManager.getInstance()
        bikeBluetoothUtil = BleLockManager.getInstance()
        bikeBluetoothUtil!!.listener = this

        // From API 23, permissions are granted at runtime. If either one is missing, lock manager
        // init is deferred to onPermissionsGranted. Below 23, permissions are granted at install,
        // so init runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            val storagePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            if (storagePermission != PackageManager.PERMISSION_GRANTED ||
                cameraPermission != PackageManager.PERMISSION_GRANTED
            ) {
                requestCameraPermissions()
            } else {
                bleUtil!!.init(this, this)
            }
        } else {
            bleUtil!!.init(this, this)
        }

        // singlePass defaults to false. A missing "ticket" extra keeps the current shared
        // ticketId, so a value left from an earlier launch carries over.
        intent?.let {
            singlePass = it.getBooleanExtra("singlePass", false)
            ticketId = it.getStringExtra("ticket") ?: ticketId
        }

        // Clears the shared scan state before leaving, so the next launch does not inherit this
        // scan.
        val button = findViewById<ImageButton>(R.id.bt_back)
        button.setOnClickListener {
           clearScanData()
            onBackPressed()
        }

        // Normal mode takes the title from the RELEASE_BIKE entry and the description from
        // DETACHED_RATE, both matched by label. Single-pass mode takes both from AVULSO_RATE,
        // matched by enum name. A missing entry or a null list leaves the layout text as it is.
        val screenLanguages: List<Info>? = appPreferenceHelper.screenLanguages
        if (!singlePass){
            screenLanguages?.let { screen ->
                screen.find {
                    it.name == ScreenId.RELEASE_BIKE.label
                }?.let { screenLanguage ->
                    val tvTitle = findViewById<TextView>(R.id.tv_title)
                    tvTitle.text = screenLanguage.title
                }

                screen.find {
                    it.name == ScreenId.DETACHED_RATE.label }
                    ?.let { screenLanguage ->
                        val tvDescription = findViewById<TextView>(R.id.tv_avise_bike)
                        tvDescription.text = screenLanguage.description
                    }
            }
        }else{
            screenLanguages?.let { screen->
                screen.find {
                    it.name == ScreenId.AVULSO_RATE.name
                }?.let { screenLanguage ->
                    val tvTitle = findViewById<TextView>(R.id.tv_title)
                    val tvDescription = findViewById<TextView>(R.id.tv_avise_bike)

                    tvTitle.text = screenLanguage.title
                    tvDescription.text = screenLanguage.description
                }
            }
        }

        val manually = findViewById<MaterialButton>(R.id.button_unlock)
        manually.setOnClickListener { showManualUnlockDialog(this) }
    }



    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
     * fire.
     */
    override fun onRequestPermissionsResult(
        i: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(i, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(i, permissions, grantResults, this)
    }

    fun handleScannedCode(result: String) {
        val matchExpression = barcodePattern.find(result)
        scannedCode = matchExpression?.value.toString()
        try {
            // Plays the default notification sound as scan feedback. Any exception is swallowed,
            // so a missing ringtone does not stop the code from being handled.
            val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val r = RingtoneManager.getRingtone(
                applicationContext,
                notification
            )
            r.play()
        } catch (e: Exception) {
        }

        // The confirmation dialog appears only when a ticket id is set or single-pass mode is on.
        // Otherwise the scan shows nothing, and the preview stopped by handleResult stays stopped.
        if (ticketId != "" || singlePass) {
            DialogBuilder(this).buildDualButtonDialog(
                getString(R.string.unlock_bike_title),
                getString(R.string.text_dialog_release_locker, scannedCode),
                getString(R.string.text_button_yes),
                getString(R.string.cancel),
                DialogClickListener(0, this),
                DialogClickListener(1, this)
            ).show()
        }

    }


    /**
     * Lock failure callback. It drops both BLE connections, shows two failure dialogs and resumes
     * the camera preview so the user can scan again.
     */
    override fun onFailure(i: Int) {
        bleUtil!!.disconnect()
        bikeBluetoothUtil!!.disconnect()
        DialogBuilder(this).buildSimpleDialog(
            ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
            "Alerta", getString(R.string.unlock_bike_fail)
        ).show()
        DialogBuilder(this).buildSimpleDialog(null, null, getString(R.string.unlock_bike_fail)).show()
        scheduleResumeScan()
    }

    /**
     * Shows the rationale dialog again, so each denial leads back to another request until the
     * user cancels it.
     */
    override fun onPermissionsDenied(i: Int, list: MutableList<String>) {
        requestCameraPermissions()
    }

    override fun showReleaseDetails(data: ReleaseDetailsResponse) {

        // Resumes the scanner before processing the response, which also re-checks permissions
        // through ensureCameraReady.
        resumeScanner()

        val release = data.release
        val vehicles = release?.vehicles
        appPreferenceHelper.saveVehicles(vehicles)

        val tickets = release?.tickets
        appPreferenceHelper.saveTickets(tickets)

        release?.user?.let {
            appPreferenceHelper.saveUser(it)
        }

        // Requires an exact string match between license plate and scanned digits: scanned "0042"
        // matches plate "0042" but not "42". With no match, nothing is unlocked.
        val bike = release?.vehicles?.find { it.licensePlate == scannedCode }

        /*Desbloqueando a moto*/
        bike?.let { mBike ->
            val macAddress = mBike.mac
            try {
                bleUtil!!.unlock(macAddress)
                // The connect runnable receives the same MAC and runs 500 ms after unlock returns.
                // An exception from either call is only logged.
                Handler().postDelayed(BluetoothConnectRunnable(this, macAddress), 500);
            } catch (e: Exception) {
                Log.e("ERROR", "failed unlocking")
            }
        }

        // Runs whether or not a vehicle matched, so the activity closes 1000 ms after the details
        // arrive, which is 500 ms after the connect runnable.
        Handler().postDelayed(Runnable {
            setResult(
                RESULT_OK,
                Intent().putExtra("unlock_success", (getString(R.string.unlock_bike_success)))
            )
            finish()
        }, 1000)
    }

    /**
     * qrCode must not be null. The user's globalId must also be present, or the !! throws before
     * any request is built.
     */
    fun submitTicketRequest(ticket: String?, qrCode: String?) {
        scannedCode = qrCode!!

        val param_ticket: String = ticket.toString()
        val param_qrCode: String = qrCode.toString().trim()
        // Uses userToken, falling back to accessToken when userToken is the empty string.
        val param_token = if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken else appPreferenceHelper.userToken
        val param_GlobalId = appPreferenceHelper.user?.globalId!!

        val parmas: Map<String, String> = mutableMapOf(
            "ticketId" to param_ticket,
            "QRCode" to param_qrCode,
            "userToken" to param_token,
            "globalid" to param_GlobalId
        )

        // The presenter reports back through showReleaseDetails on success or showDetails with an
        // ErrorResponse.
        apiRequest = RemoveBikeRequest(parmas)
        presenter!!.getDetails(apiRequest)
    }

    /**
     * Typed to the implementation class, so only a SelbeNoPresenterImpl can be injected this way.
     */
    fun setPresenter(presenter: SelbeNoPresenterImpl) {
        this.presenter = presenter
    }

    /**
     * The error dialog is shown only while the window has focus, so it does not pop up over
     * another screen. Scanning resumes either way.
     */
    override fun showDetails(data: ErrorResponse) {
        resumeScanner()
        if (hasWindowFocus()) {
            DialogBuilder(this).buildSimpleDialog(
                ContextCompat.getDrawable(this, R.drawable.ic_alert_message),
                data.message.userTitle,
                data.message.userMessage
            ).show()
        }
    }

    /**
     * Resets every shared companion field. Because they are static, this affects any later
     * instance too.
     */
    fun clearScanData() {
        ticketCode = ""
        ticketId = ""
        scannedCode = ""
        singlePass = false
    }

    /**
     * The on/off state lives in the button's tag. A null tag counts as off, so the first tap turns
     * the flash on; after that, tag true becomes false and false becomes true.
     */
    fun toggleFlashlight() {
        val flashlight = findViewById<AppCompatImageButton>(R.id.ib_flashlight)
        val lightened =
            if (flashlight.tag != null) {
                !(flashlight.tag as Boolean)
            } else {
                true
            }
        flashlight.tag = lightened

        val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        scanner.switchFlash(this, lightened)
        flashlight.setImageResource(if (lightened) R.drawable.c_flashlight_on else R.drawable.c_flashlight_off)
    }


    /**
     * The preview resumes right after ensureCameraReady, even when permissions are missing and
     * that check only opened the rationale dialog.
     */
    fun resumeScanner() {
        ensureCameraReady();

        val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        scanner.resumeCameraPreview(this)
    }

    /**
     * Missing permissions on API 23+ open the rationale dialog and return early. Otherwise the
     * scanner is set up only if it has not started yet, so repeated calls from onResume do not
     * restart it.
     */
    fun ensureCameraReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            val storagePermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)

            if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissions()
                return
            }

            val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
            if (!scanner.isScannerStarted()) {
                setupScanner()
            }
        } else {
            val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
            if (!scanner.isScannerStarted()) {
                setupScanner()
            }
        }
    }

    /**
     * Posts to the UI thread so callers on any thread can resume the preview.
     */
    fun scheduleResumeScan() {
        runOnUiThread {
            run {
                val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
                // Resume the scanner
                scanner.resumeCameraPreview(this@QrCodeActivity)
            }
        }
    }

    /**
     * Hides the flashlight button when the device has no flash, starts the scanner, then resumes
     * the preview so results reach this activity.
     */
    fun setupScanner() {
        val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        if (!scanner.hasFlash(this)) {
            val flashlight = findViewById<AppCompatImageButton>(R.id.ib_flashlight)
            flashlight.visibility = View.GONE
        }

        val scanner1 = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        scanner1.startScanner(this)
        val scanner2 = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        scanner2.setBorderColor(-0x1)

        scheduleResumeScan()
    }

    /**
     * Shows or hides the progress bar as the presenter reports loading.
     */
    override fun setLoading5(loading: Boolean) {

        if (loading) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    /**
     * Writes the revision to RequestHelper's shared static field, so it affects every later use of
     * RequestHelper, not just this screen.
     */
    fun setRevision(revision: Int) {
        RequestHelper.revision = revision
    }

    /**
     * After the lock reports closed, scanning resumes and bleUtil drops its connection.
     */
    override fun onLockClosed() {
        scheduleResumeScan()
        bleUtil!!.disconnect()
        Log.e("blelock", "onCloseLock: ")
    }

    override fun onInitialized(code: Int) {
    }

    /**
     * A successful unlock disconnects both managers and returns RESULT_OK with the success message
     * to the caller.
     */
    override fun onUnlocked(i: Int) {

        bleUtil!!.disconnect()
        bikeBluetoothUtil!!.disconnect()

        setResult(
            RESULT_OK,
            Intent().putExtra("unlock_success", (getString(R.string.unlock_bike_success)))
        )
        finish()
    }

    /**
     * The tag is set to the opposite of the returned flash state, and toggleFlashlight flips it
     * back. With is_lightened true: tag false, then toggle gives true, and the flash and icon turn
     * on. The intent must not be null here.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        if (i == this.scanRequestCode) {
            val flashlight = findViewById<AppCompatImageButton>(R.id.ib_flashlight)
            flashlight.tag = !intent!!.getBooleanExtra("is_lightened", false)

            this.toggleFlashlight()
            if (i2 == Activity.RESULT_OK) {
                // On RESULT_OK both "text" and "barcode_name" must be present, or the !! throws.
                scannedCode = intent.getStringExtra("text")!!
                val text = intent.getStringExtra("text")!!
                val name = intent.getStringExtra("barcode_name")!!
                this.handleScannedCode(text)
            }
        }
    }

    override fun onConnectivityRestored() {}

    /**
     * Stops the scanner while paused so the camera is released. onResume restarts it through
     * ensureCameraReady.
     */
    override fun onPause() {
        super.onPause()
        val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        scanner.stopScanner()
    }

    /**
     * The result handler is registered before the scanner is started, so decoded codes reach
     * handleResult.
     */
    override fun onResume() {
        super.onResume()
        val scanner = findViewById<ZXingScannerView>(R.id.z_xing_scanner)
        scanner.setResultHandler(this)

        val flashlight = findViewById<AppCompatImageButton>(R.id.ib_flashlight)
        flashlight.setOnClickListener { toggleFlashlight() }
        this.ensureCameraReady()
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. OK requests read storage, write
     * storage and camera together under permissionRequestCode. Cancel only dismisses, leaving the
     * scanner unstarted.
     */
    private fun requestCameraPermissions() {
        val title: String = getString(R.string.request_permission)
        val msg: String = getString(R.string.request_permission_description)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(
            getText(R.string.ok),
            DialogInterface.OnClickListener { dialog, which ->
                requestPermissions(
                    arrayOf<String>(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), permissionRequestCode
                )
                dialog.dismiss()
            })
        builder.setNegativeButton(getText(R.string.cancel), DismissClickListener.INSTANCE)
        builder.show()
    }

    companion object {
        @JvmField
        var scannedCode = ""
        @JvmField
        var ticketCode = ""
        @JvmField
        var ticketId = ""
        @JvmField
        var singlePass = false

        /**
         * Inflates a layout with a single text field and passes the activity and that field to
         * BuyTicketClickListener for OK; cancel just dismisses.
         */
        fun showManualUnlockDialog(activity: QrCodeActivity) {
            val title: String = activity.getString(R.string.unlock_manually)
            val msg: String = activity.getString(R.string.unlock_manually_msg)

            val inflater = activity.layoutInflater
            val dialoglayout: View = inflater.inflate(R.layout.insert_mac_popup, null)
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(msg)
            builder.setCancelable(false)
            builder.setView(dialoglayout)

            val mac = dialoglayout.findViewById<EditText>(R.id.edit_text_insert_mac_popup)
            // Adds a drawable prefix to the text field through the loadDrawablePrefix extension.
            mac.loadDrawablePrefix(R.drawable.ic_login_senha)

            mac.visibility = View.VISIBLE

            builder.setPositiveButton(
                "OK",
                BuyTicketClickListener(
                    activity,
                    mac
                )
            )
            builder.setNegativeButton(activity.getText(R.string.cancel), DismissClickListener.INSTANCE)

            builder.show()

            return
        }
    }
}
