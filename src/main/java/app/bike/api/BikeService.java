package app.bike.api;

import app.cache.model.ReleaseDetailsResponse;
import app.cache.model.ReleaseResponse;

import java.util.Map;

import x.l0.c_2;
import x.l0.l_2;

/**
 * Both calls use the same path, so only the map's contents tell them apart.
 */
public interface BikeService {
    @x.l0.d
    @l_2("getRequest.aspx")
    q.b.f<ReleaseDetailsResponse> removeBike(@c_2 Map<String, String> params);

    @x.l0.d
    @l_2("getRequest.aspx")
    q.b.f<ReleaseResponse> openGprs(@c_2 Map<String, String> params);
}
