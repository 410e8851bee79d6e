package api.client;

import t.a0;

public final class NetworkClient {
    /**
     * Public and not final, so any code can replace it. It stays null until something assigns it.
     */
    public static a0 okHttpClient;

    public static final NetworkClient INSTANCE = new NetworkClient();

}
