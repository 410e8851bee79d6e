package api.account;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.BuySubscriptionResponse;
import app.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import r.q.c.k;
import r.q.c.p_2;
import r.t.f;

/**
 * Sends BUY_SUBSCRIPTION requests, signed with a checksum over every field.
 */
public final class SubscriptionApi {

    public static final SubscriptionCalls subscriptionCalls = new SubscriptionCalls();

    public static final class SubscriptionCalls {
        /**
         * A null context or request fails here, before any service is created, so nothing is sent.
         */
        public final Observable<BuySubscriptionResponse> buySubscription(Context context, SubscriptionRequest ixmeVexRequest) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (ixmeVexRequest == null) {
                Intrinsics.checkNotNullParameter(null, "ixmeVexRequest");
                throw null;
            }

            SubscriptionService subscriptionService = (SubscriptionService) ServiceLocator.createService(context, SubscriptionService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putAction(params, ServiceAction.BUY_SUBSCRIPTION.code);
            // Added after the action code, so a same-key entry from the caller would replace it.
            // No userIP is added here.
            params.putAll(ixmeVexRequest.params);
            // Keep this put last so that every field is covered by the checksum.
            params.put("checksum", RequestHelper.getCheckSumString(RequestHelper.getQuery(params)));

            Observable<BuySubscriptionResponse> c = subscriptionService.buySubscription(params);

            return ServiceLocator.checkCall(c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }



    }

    public static final class SubscriptionRequest {
        /**
         * Holds the caller's map as passed, without a copy.
         */
        public final Map<String, String> params;

        public SubscriptionRequest(Map<String, String> map) {
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }


        // property references of the map-backed properties
        static {
            // Six property names that double as map keys. userPassword travels in the same map and
            // is part of the checksummed query.
            f[] array = new f[6];
            k typeCodeProperty = new k(p_2.a(SubscriptionRequest.class), "typeCode", "getTypeCode()Ljava/lang/String;");
            p_2.a.a(typeCodeProperty);
            array[0] = typeCodeProperty;
            k cardTokenProperty = new k(p_2.a(SubscriptionRequest.class), "cardToken", "getCardToken()Ljava/lang/String;");
            p_2.a.a(cardTokenProperty);
            array[1] = cardTokenProperty;
            k userPasswordProperty = new k(p_2.a(SubscriptionRequest.class), "userPassword", "getUserPassword()Ljava/lang/String;");
            p_2.a.a(userPasswordProperty);
            array[2] = userPasswordProperty;
            k imeiProperty = new k(p_2.a(SubscriptionRequest.class), "imei", "getImei()Ljava/lang/String;");
            p_2.a.a(imeiProperty);
            array[3] = imeiProperty;
            k userTokenProperty = new k(p_2.a(SubscriptionRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            p_2.a.a(userTokenProperty);
            array[4] = userTokenProperty;
            k globalidProperty = new k(p_2.a(SubscriptionRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            p_2.a.a(globalidProperty);
            array[5] = globalidProperty;
        }
    }




}
