/*
 * Builds and sends the history request. The caller wraps its form fields in a HistoryRequest. The
 * companion's fetchHistory merges those fields over the common parameters for the RECOVER_HISTORY
 * action and signs the merged map with a checksum field. It then returns the HistoryApi call as an
 * Observable that subscribes on the IO scheduler. The companion is one shared instance reached
 * through the static field and keeps no state between calls, so each call builds a fresh map.
 */
package app.cache.history;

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
import app.cache.model.HistoryResponse;

import java.util.HashMap;
import java.util.Map;


import kotlin.jvm.internal.Intrinsics;

public final class HistoryFetcher {
    public static final Companion companion = new Companion(null);

    public static final class HistoryRequest {
        /**
         * These are the caller-supplied form fields. The map is stored by reference, not copied,
         * so changes made to it later appear in requests built afterwards.
         */
        public final Map<String, String> params;

        // Property references of the fields backed by the map
        static {
            KProperty[] properties = new KProperty[3];
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            properties[0] = userTokenProperty;
            PropertyReference1Impl globalidProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidProperty);
            properties[1] = globalidProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HistoryRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            properties[2] = imeiProperty;
        }

        /**
         * A null map is rejected by Kotlin's parameter null check, which throws before params is
         * assigned.
         */
        public HistoryRequest(Map<String, String> map) {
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
         * Both arguments must be non-null. Each one is checked by Kotlin's null check before any
         * map is built.
         */
        public final Observable<HistoryResponse> fetchHistory(Context context, HistoryRequest historyRequest) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            } else if (historyRequest != null) {
                HistoryApi api = (HistoryApi) ServiceLocator.get(context, HistoryApi.class);
                HashMap<String, String> hashMap = new HashMap<>();
                // The common fields are written first, so the putAll on the next line lets a
                // caller key with the same name replace them.
                RequestHelper.putCommonParams(hashMap, ServiceAction.RECOVER_HISTORY.code);
                hashMap.putAll(historyRequest.params);
                // The checksum is computed from the query string of the merged map before the
                // checksum key is added, so the checksum never covers itself. Any field added
                // after this line would not be covered by it.
                String checksum = RequestHelper.bcryptHash(RequestHelper.buildQuery(hashMap));
                Intrinsics.checkExpressionValueIsNotNull((Object) checksum, "Utility.getCheckSumStrin…RequestHelper.buildQuery(params))");
                hashMap.put("checksum", checksum);
                // subscribeOn moves the network call onto the IO scheduler. The returned
                // Observable sends nothing until it is subscribed.
                return ServiceLocator.expect(api.requestHistory(hashMap).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   …dSchedulers.mainThread())");
            } else {
                Intrinsics.checkNotNullParameter(null, "historyRequest");
                throw null;
            }
        }
    }
}
