package api.account;

import java.util.Map;

import app.cache.model.BuySubscriptionResponse;

import x.l0.l_2;

public interface SubscriptionService {

    /**
     * Same path as the other services; only the action code differs.
     */
    @l_2("getRequest.aspx")
    @x.l0.d
    q.b.f<BuySubscriptionResponse> buySubscription(@x.l0.c_2 Map<String, String> params);

}
