package api.account;

import app.cache.model.DebitUrlResponse;

import java.util.Map;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface DeditoService {

    /**
     * Same path as every other service. The action code in params selects the operation.
     */
    @l_2("getRequest.aspx")
    @d
    q.b.f<DebitUrlResponse> requestDedito(@c_2 Map<String, String> params);

}
