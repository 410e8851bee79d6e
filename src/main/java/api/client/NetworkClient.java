/*
 * Holds one static, initially null OkHttpClient slot and a singleton instance.
 */
package api.client;

import okhttp3.OkHttpClient;

public final class NetworkClient {
    public static OkHttpClient okHttpClient;

    public static final NetworkClient INSTANCE = new NetworkClient();

}
