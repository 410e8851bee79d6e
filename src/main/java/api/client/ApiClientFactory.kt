/*
 * Builds a Retrofit instance on the first getRetrofit call and returns that same instance
 * afterwards, with Gson converting bodies and RxJava2 adapting calls. The OkHttp client under it
 * lives in NetworkClient.okHttpClient, so it is built at most once and shared by every factory
 * instance, even one made with another Context. That client follows redirects, retries failed
 * connections, has no cache and allows 120 seconds each to connect, write and read. TLS is
 * configured only when context.trustManagers() returns non-null. Any failure while setting up TLS
 * is logged or ignored, and the client is built without that setup.
 */
package api.client

import android.content.Context
import android.util.Log
import app.network.tls.TlsSocketFactory
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import support.extensions.trustManagers
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

class ApiClientFactory(
    private val context: Context
) {

    /**
     * Null until the first getRetrofit call, then reused for the life of this factory.
     */
    private var retrofit: Retrofit? = null

    fun getRetrofit(): Retrofit {
        if (retrofit == null) {

            // The server is a setting: the system property api.base.url, with this default.
            val baseUrl = System.getProperty("api.base.url", "https://api.example/")!!

            retrofit = with(Retrofit.Builder()) {
                addConverterFactory(GsonConverterFactory.create())
                baseUrl(baseUrl)
                addCallAdapterFactory(RxJava2CallAdapterFactory.create())

                // the shared OkHttp client is created once and reused
                if (NetworkClient.okHttpClient == null) {
                    val clientBuilder = OkHttpClient.Builder()
                        .followRedirects(true)
                        .followSslRedirects(true)
                        .retryOnConnectionFailure(true)
                    clientBuilder.cache(null)
                    clientBuilder.connectTimeout(120, TimeUnit.SECONDS)
                    clientBuilder.writeTimeout(120, TimeUnit.SECONDS)
                    clientBuilder.readTimeout(120, TimeUnit.SECONDS)
                    try {
                        val trustManagers = context.trustManagers()
                        if (trustManagers != null) {
                            // Only the first trust manager is given to OkHttp. If it is not an
                            // X509TrustManager, the cast throws and the catch below logs it.
                            val trustManager = trustManagers[0] as X509TrustManager
                            val sslContext = SSLContext.getInstance("TLS")
                            sslContext.init(null, trustManagers, null)
                            val socketFactory = TlsSocketFactory(sslContext.socketFactory)
                            // Specs are listed in order of preference: MODERN_TLS limited to TLS
                            // 1.2, then COMPATIBLE_TLS, then CLEARTEXT for plain http URLs.
                            val tlsSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                .tlsVersions(TlsVersion.TLS_1_2)
                                .build()
                            val specs = ArrayList<ConnectionSpec>()
                            specs.add(tlsSpec)
                            specs.add(ConnectionSpec.COMPATIBLE_TLS)
                            specs.add(ConnectionSpec.CLEARTEXT)
                            clientBuilder.connectionSpecs(specs)
                            clientBuilder.sslSocketFactory(socketFactory, trustManager)
                        }
                    } catch (e: Exception) {
                        Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", e)
                    } catch (e: Throwable) {
                        // other failures are swallowed as well; the client is still built
                    }
                    NetworkClient.okHttpClient = clientBuilder.build()
                }

                // This is non-null here, because it was set either just above or by an earlier
                // call.
                client(NetworkClient.okHttpClient!!)
                build()
            }
        }
        return retrofit!!
    }

}
