package shop.purchase;

import java.util.Map;

import app.cache.model.BuyCreditResponse;

import q.b.f;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface PurchaseService {

    /**
     * This uses the same getRequest.aspx path as the other services. The calls differ only in
     * their params.
     */
    @d
    @l_2("getRequest.aspx")
    f<BuyCreditResponse> purchase(
            @c_2 Map<String, String> params
    );
}
