package app.session.api;

import java.util.HashMap;

import x.l0.b;
import x.l0.l_2;

/**
 * Takes named arguments instead of a map, and no checksum is added.
 */
public interface SessionService {
    @x.l0.d
    @l_2("startSession.aspx")
    q.b.f<HashMap<String, String>> startSession(@b("appId") String appId, @b("imei") String imei, @b("token") String token);
}
