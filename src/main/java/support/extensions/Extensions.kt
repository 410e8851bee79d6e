package support.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import me.dm7.barcodescanner.zxing.ZXingScannerView
import java.security.KeyStore
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

/** True when the device has a connected network. */
fun Context.isConnectedToNetwork(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    return manager?.activeNetworkInfo?.isConnected == true
}

/** The platform's default trust managers, which the shared HTTP client uses for its TLS setup. */
fun Context.trustManagers(): Array<TrustManager>? {
    val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    factory.init(null as KeyStore?)
    return factory.trustManagers
}

/** Turns the view on or off for the user. */
fun View.enable(enabled: Boolean) {
    isEnabled = enabled
}

/** Shows the view, or takes it out of the layout. */
fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Puts the drawable at the start of the field. */
fun EditText.loadDrawablePrefix(@DrawableRes drawable: Int) {
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
}

/** Shows a "verify" link only while its item is not validated yet. */
fun TextView.showVerifyLink(validated: Boolean) {
    visible(!validated)
}

/** Opens the camera for the scanner, once the camera permission is granted. */
fun ZXingScannerView.startScanner(context: Context) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        startCamera()
        tag = true
    }
}

/** Releases the scanner's camera. */
fun ZXingScannerView.stopScanner() {
    stopCamera()
    tag = false
}

/** True from startScanner until stopScanner. */
fun ZXingScannerView.isScannerStarted(): Boolean = tag == true

/** True when the device's camera has a flash. */
fun ZXingScannerView.hasFlash(context: Context): Boolean =
    context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

/** Turns the scanner's flash on or off, where the camera has one. */
fun ZXingScannerView.switchFlash(context: Context, on: Boolean) {
    if (hasFlash(context)) flash = on
}
