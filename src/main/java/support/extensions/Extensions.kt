package support.extensions

import android.content.Context
import android.net.ConnectivityManager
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
