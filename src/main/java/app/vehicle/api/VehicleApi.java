/*
 * Builds signed form requests for four vehicle actions and returns each as an Observable of
 * VehicleResponse. Every factory method follows the same order: reject null arguments, get a
 * VehicleService from ServiceLocator, fill a HashMap with common fields for its action code, and
 * merge the caller's map. It then computes a checksum over the query built from all those fields
 * and adds it last. Only registerVehicle adds an extra field, userIP set to "0", before signing.
 * The nested request classes merely hold the caller's map for the factory to read.
 */
package app.vehicle.api;

import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import android.content.Context;

import app.cache.model.VehicleResponse;
import app.bike.ui.RequestHelper;
import api.actions.ServiceAction;

import java.util.HashMap;
import java.util.Map;

import app.network.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleApi {
    /**
     * Shared factory used by callers; the null fills the unused marker parameter.
     */
    public static final VehicleApiFactory factory = new VehicleApiFactory(null);

    public static final class VehicleApiFactory {
        // The parameter is Kotlin's default-constructor marker and is not used.
        public VehicleApiFactory(DefaultConstructorMarker marker) {
        }

        public final Observable<VehicleResponse> registerVehicle(Context context, RegisterVehicleRequest registerVehicleRequest) {
            // A null context or request throws through Kotlin's parameter check, naming the
            // argument, before any network work.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (registerVehicleRequest == null) {
                Intrinsics.checkNotNullParameter(null, "registerVehicleRequest");
                throw null;
            }

            VehicleService service = (VehicleService) ServiceLocator.get(context, VehicleService.class);

            HashMap<String, String> params = new HashMap();
            // Common fields go in first so the request map merged next can override any key it
            // shares with them.
            RequestHelper.putCommonParams(params, ServiceAction.ADD_VEHICLE.code);
            params.putAll((Map) registerVehicleRequest.params);
            // Set after the merge, so it replaces any userIP the caller supplied, and before
            // signing, so the checksum covers it.
            params.put("userIP", "0");

            // Signing must come after every other field: the checksum is built from the query of
            // the map as it stands, so a field added later would be sent uncovered.
            String chsumStr = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull((Object) chsumStr, "Utility.getCheckSumStrin\u2026Utility.getQuery(params))");
            params.put("checksum", chsumStr);

            // The HTTP call is subscribed on the IO scheduler, so when it runs it does not use the
            // subscribing thread.
            return ServiceLocator.expect(service.registerVehicle(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Same steps as registerVehicle, with the DELETE_VEHICLE code and no userIP field.
         */
        public final Observable<VehicleResponse> deleteVehicle(Context context, DeleteVehicleRequest deleteVehicleRequest) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (deleteVehicleRequest == null) {
                Intrinsics.checkNotNullParameter(null, "deleteVehicleRequest");
                throw null;
            }

            VehicleService service = (VehicleService) ServiceLocator.get(context, VehicleService.class);

            HashMap<String, String> params = new HashMap();
            RequestHelper.putCommonParams(params, ServiceAction.DELETE_VEHICLE.code);
            params.putAll((Map) deleteVehicleRequest.params);

            // Same signing step as in registerVehicle; with no userIP here, the checksum covers
            // only the common and caller fields.
            String chsumStr = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull((Object) chsumStr, "Utility.getCheckSumStrin\u2026Utility.getQuery(params))");
            params.put("checksum", chsumStr);

            return ServiceLocator.expect(service.deleteVehicle(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Same flow with the FINISH_JORNEY action code; the caller's map is merged unchanged.
         */
        public final Observable<VehicleResponse> finishJourney(Context context, FinishJourneyRequest request) {

            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            VehicleService service = (VehicleService) ServiceLocator.get(context, VehicleService.class);

            HashMap<String, String> params = new HashMap();
            RequestHelper.putCommonParams(params, ServiceAction.FINISH_JORNEY.code);
            params.putAll((Map) request.params);

            String chsumStr = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull((Object) chsumStr, "Utility.getCheckSumStrin\u2026Utility.getQuery(params))");
            params.put("checksum", chsumStr);

            return ServiceLocator.expect(service.finishJourney(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }

        /**
         * Same flow with the RELEASE_BIKE_OUTSIDE_ALLOWED_AREA action code.
         */
        public final Observable<VehicleResponse> releaseOutsideAllowedArea(Context context, ReleaseOutsideAreaRequest request) {

            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            VehicleService service = (VehicleService) ServiceLocator.get(context, VehicleService.class);

            HashMap<String, String> params = new HashMap();
            RequestHelper.putCommonParams(params, ServiceAction.RELEASE_BIKE_OUTSIDE_ALLOWED_AREA.code);
            params.putAll((Map) request.params);

            String chsumStr = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            Intrinsics.checkExpressionValueIsNotNull((Object) chsumStr, "Utility.getCheckSumStrin\u2026Utility.getQuery(params))");
            params.put("checksum", chsumStr);

            return ServiceLocator.expect(service.releaseOutsideAllowedArea(params).subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }
    }

    public static final class RegisterVehicleRequest {
        public final Map<String, String> params;

        /**
         * Stores the given map itself rather than a copy, so edits the caller makes before the
         * factory reads it are included in the request.
         */
        public RegisterVehicleRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }

    public static final class DeleteVehicleRequest {
        public final Map<String, String> params;

        /**
         * Like the other request holders, rejects a null map and keeps the reference as given.
         */
        public DeleteVehicleRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }

    public static final class FinishJourneyRequest {
        public final Map<String, String> params;

        public FinishJourneyRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }

    public static final class ReleaseOutsideAreaRequest {
        public final Map<String, String> params;

        public ReleaseOutsideAreaRequest(Map<String, String> map) {
            if (map == null) {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
            this.params = map;
        }
    }
}
