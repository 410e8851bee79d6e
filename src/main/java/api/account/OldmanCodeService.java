package api.account;

import java.util.Map;

import app.cache.model.BuyCreditResponse;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface OldmanCodeService {

    /**
     * Same path as the other services; only the action code in params differs.
     */
    @l_2("getRequest.aspx")
    @d
    q.b.f<BuyCreditResponse> requestOldmanCode(@c_2 Map<String, String> params);

}
