/*
 * Builds and sends the info request through InfoApi for the INFO_RECOVER action, following the
 * same pattern as the history fetcher. fetchInfo layers three sources into one map in a fixed
 * order: the common parameters, then the caller's InfoRequest2 fields, then five fixed fields. It
 * then signs the result with a checksum field and returns the call as an Observable that
 * subscribes on the IO scheduler. The static companion holds no state, so each call works on its
 * own newly built map.
 */
package app.cache.info;

import app.network.ServiceLocator;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.PropertyReference1Impl;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.InfoResponse;

import java.util.HashMap;
import java.util.Map;


import kotlin.jvm.internal.Intrinsics;

public final class InfoFetcher {
    public static final Companion companion = new Companion(null);

    public static final class InfoRequest2 {
        /**
         * These are the caller-supplied form fields, stored by reference without a copy.
         */
        public final Map<String, String> params;

        // Property references of the fields backed by the map
        static {
            KProperty[] properties = new KProperty[6];
            PropertyReference1Impl kmlDateProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoRequest2.class), "kmlDate", "getKmlDate()Ljava/lang/String;");
            Reflection.property1(kmlDateProperty);
            properties[0] = kmlDateProperty;
            PropertyReference1Impl kmlDateZaeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoRequest2.class), "kmlDateZae", "getKmlDateZae()Ljava/lang/String;");
            Reflection.property1(kmlDateZaeProperty);
            properties[1] = kmlDateZaeProperty;
            PropertyReference1Impl firebaseTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoRequest2.class), "firebaseToken", "getFirebaseToken()Ljava/lang/String;");
            Reflection.property1(firebaseTokenProperty);
            properties[2] = firebaseTokenProperty;
            PropertyReference1Impl imageVersionProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoRequest2.class), "imageVersion", "getImageVersion()Ljava/lang/String;");
            Reflection.property1(imageVersionProperty);
            properties[3] = imageVersionProperty;
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoRequest2.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            properties[4] = userTokenProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(InfoRequest2.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            properties[5] = imeiProperty;
        }

        /**
         * A null map is rejected by Kotlin's parameter null check, which throws before params is
         * assigned.
         */
        public InfoRequest2(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Both arguments must be non-null and are checked before any map is built. Later writes
         * win on duplicate keys, so the order of the puts below decides which value is sent.
         */
        public final Observable<InfoResponse> fetchInfo(Context context, InfoRequest2 infoRequest2) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (infoRequest2 != null) {
                InfoApi api = (InfoApi) ServiceLocator.get(context, InfoApi.class);
                HashMap<String, String> hashMap = new HashMap<>();
                // The common fields go in first, so any caller entry with the same key replaces
                // them in the putAll that follows.
                RequestHelper.putCommonParams(hashMap, ServiceAction.INFO_RECOVER.code);
                hashMap.putAll(infoRequest2.params);
                // These five fixed values are written after the caller's fields, so a caller entry
                // with any of these keys is overwritten. They also come before the checksum step,
                // so the checksum covers them.
                hashMap.put("appVersion", "1.0.3");
                hashMap.put("userIP", "0");
                hashMap.put("mobileOS", "android");
                hashMap.put("serviceId", "120");
                hashMap.put("aparelho", "78");
                // The checksum is computed from the query string of the complete map before the
                // checksum key is inserted. Any field added after this line would be sent but not
                // covered by the checksum.
                String checksum = RequestHelper.bcryptHash(RequestHelper.buildQuery(hashMap));
                Intrinsics.checkExpressionValueIsNotNull((Object) checksum, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
                hashMap.put("checksum", checksum);
                // subscribeOn moves the network call onto the IO scheduler. Nothing is sent until
                // a subscriber attaches.
                return ServiceLocator.expect(api.requestInfo(hashMap).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   …dSchedulers.mainThread())");
            } else {
                Intrinsics.checkNotNullParameter(null, "infoRequest");
                throw null;
            }
        }
    }
}
