/*
 * Builds signed form requests for two bike actions and returns each as an Observable of the
 * server's reply. Each factory method first rejects null arguments and looks up a BikeService. It
 * then fills a HashMap with common fields for its action code and merges the caller's request map.
 * Last, it adds a checksum computed over the query built from everything already in the map. The
 * two request classes only carry the caller's map, and the shared factory instance is the entry
 * point.
 */
package app.bike.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import android.content.Context;

import app.bike.ui.RequestHelper;
import app.cache.model.ReleaseDetailsResponse;
import app.cache.model.ReleaseResponse;
import api.actions.ServiceAction;

import java.util.HashMap;
import java.util.Map;

import app.network.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class BikeApi {
    /**
     * Single shared factory; the null only fills the marker parameter.
     */
    public static final BikeApiFactory factory = new BikeApiFactory(null);

    public static final class BikeApiFactory {
        // The parameter is Kotlin's default-constructor marker and is not used.
        public BikeApiFactory(DefaultConstructorMarker marker) {
        }

        public final Observable<ReleaseResponse> openGprs(Context context, OpenGprsRequest request) {
            // A null context or request throws at once through Kotlin's parameter check, naming
            // the argument, before any map is built.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            BikeService service = (BikeService) ServiceLocator.get(context, BikeService.class);

            HashMap<String, String> params = new HashMap();
            RequestHelper.putCommonParams(params, ServiceAction.OPEN_GPRS.code);
            // Merged after the common fields, so a caller key equal to a common key replaces its
            // value.
            params.putAll((Map) request.params);

            // The checksum is built from the map as it stands here, so a field added after this
            // step would be sent without being covered, and the checksum entry itself is never
            // part of its own input.
            String chsumStr = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull((Object) chsumStr, "Utility.getCheckSumStrin\u2026Utility.getQuery(params))");
            params.put("checksum", chsumStr);

            // The service call is subscribed on the IO scheduler, so when it runs it does not use
            // the subscribing thread.
            return ServiceLocator.expect(service.openGprs(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }


        public final Observable<ReleaseDetailsResponse> removeBike(Context context, RemoveBikeRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            BikeService service = (BikeService) ServiceLocator.get(context, BikeService.class);

            HashMap<String, String> params = new HashMap();
            RequestHelper.putCommonParams(params, ServiceAction.REMOVE_BIKE.code);
            params.putAll((Map) request.params);

            String chsumStr = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull((Object) chsumStr, "Utility.getCheckSumStrin\u2026Utility.getQuery(params))");
            params.put("checksum", chsumStr);

            return ServiceLocator.expect(service.removeBike(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }
    }

    public static final class OpenGprsRequest {
        public final Map<String, String> params;

        /**
         * Keeps the caller's map itself rather than a copy, so changes made to it before the
         * factory reads it are sent too.
         */
        public OpenGprsRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }

    public static final class RemoveBikeRequest {
        public final Map<String, String> params;

        public RemoveBikeRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }
}
