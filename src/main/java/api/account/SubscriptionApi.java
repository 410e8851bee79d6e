/*
 * Sends the BUY_SUBSCRIPTION service action and returns the reply as an Observable of
 * BuySubscriptionResponse. A caller wraps its fields in a SubscriptionRequest and passes it, with
 * a Context, to buySubscription on the shared subscriptionCalls instance. That method merges the
 * putCommonParams fields, those fields and a checksum into one form map. It posts the map through
 * a SubscriptionService from ServiceLocator and returns the io-scheduled observable after
 * ServiceLocator.expect.
 */
package api.account;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.PropertyReference1Impl;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.BuySubscriptionResponse;
import app.network.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionApi {

    /**
     * Field-free shared instance, so nothing carries over between buySubscription calls.
     */
    public static final SubscriptionCalls subscriptionCalls = new SubscriptionCalls();

    public static final class SubscriptionCalls {
        /**
         * Rejects a null context, then a null ixmeVexRequest, with an exception naming the
         * parameter, before any service lookup.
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

            // The cast throws ClassCastException if ServiceLocator hands back a different type.
            SubscriptionService subscriptionService = (SubscriptionService) ServiceLocator.get(context, SubscriptionService.class);

            HashMap<String, String> params = new HashMap<>();
            // The putCommonParams fields go in first, with the BUY_SUBSCRIPTION code, so the
            // caller's entries put next override any shared key.
            RequestHelper.putCommonParams(params, ServiceAction.BUY_SUBSCRIPTION.code);
            params.putAll(ixmeVexRequest.params);
            // Must stay the last put: the checksum covers every entry added before it, excludes
            // itself, and replaces any checksum the caller supplied.
            params.put("checksum", RequestHelper.bcryptHash(RequestHelper.buildQuery(params)));

            Observable<BuySubscriptionResponse> c = subscriptionService.buySubscription(params);

            // subscribeOn puts the subscription on RxJava's io scheduler before the observable is
            // passed to ServiceLocator.expect with a fixed message.
            return ServiceLocator.expect(c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }



    }

    public static final class SubscriptionRequest {
        /**
         * Held by reference, so the caller's own map is the one read when buySubscription builds
         * the form.
         */
        public final Map<String, String> params;

        public SubscriptionRequest(Map<String, String> map) {
            // A null map is refused with an exception naming map; throw null raises a
            // NullPointerException if the check ever returns.
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }


        // property references of the map-backed properties
        static {
            // Runs once at class initialisation, building references for six getters, typeCode
            // through globalid, in slots 0 to 5. Each reference is passed to Reflection.property1
            // first.
            KProperty[] array = new KProperty[6];
            PropertyReference1Impl typeCodeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionRequest.class), "typeCode", "getTypeCode()Ljava/lang/String;");
            Reflection.property1(typeCodeProperty);
            array[0] = typeCodeProperty;
            PropertyReference1Impl cardTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionRequest.class), "cardToken", "getCardToken()Ljava/lang/String;");
            Reflection.property1(cardTokenProperty);
            array[1] = cardTokenProperty;
            PropertyReference1Impl userPasswordProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionRequest.class), "userPassword", "getUserPassword()Ljava/lang/String;");
            Reflection.property1(userPasswordProperty);
            array[2] = userPasswordProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            array[3] = imeiProperty;
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            array[4] = userTokenProperty;
            PropertyReference1Impl globalidProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscriptionRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidProperty);
            array[5] = globalidProperty;
        }
    }




}
