package api.vehicle;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.ActivedVehicleResponse;
import app.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import r.q.c.k;
import r.q.c.p_2;
import r.t.f;

/**
 * Builds the GET_VEHICLE request, signed with a checksum over all of its fields.
 */
public final class VehicleApi {

    /**
     * Entry point for the vehicle calls
     * @see api.vehicle.VehicleService
     */
    public static final VehicleCalls vehicleCalls = new VehicleCalls();

    public static final class VehicleCalls {

        /**
         * Get a vehicle
         * @param context Application context of this request
         * @param vehicleRequest VehicleRequest
         * @return the pending response
         */
        public final Observable<ActivedVehicleResponse> getVehicle(final Context context, final VehicleRequest vehicleRequest) {
            // A null context or request fails here, before any service is created.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (vehicleRequest == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            final VehicleService vehicleService = (VehicleService) ServiceLocator.createService(context, VehicleService.class);

            // Unlike the parking calls, this request adds no userIP field.
            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putAction(params, ServiceAction.GET_VEHICLE.code);
            // Caller fields go in after the action code and may replace an entry under the same
            // key.
            params.putAll(vehicleRequest.params);
            // Must be the last entry added, since any later field would fall outside the checksum.
            params.put("checksum", RequestHelper.getCheckSumString(RequestHelper.getQuery(params)));

            final Observable<ActivedVehicleResponse> flowable = vehicleService.getVehicle(params);

            return ServiceLocator.checkCall( flowable.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }




    }

    /**
     * Parameters for a vehicle request
     */
    public static final class VehicleRequest {
        /**
         * Holds the caller's map itself, not a copy.
         */
        public final Map<String,String> params;

        public VehicleRequest(Map<String, String> map) {
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }


        // property references of the map-backed properties
        static {
            // Five property names that double as map keys, with "globalid" in lower case.
            f[] array = new f[5];
            k userTokenProperty = new k(p_2.a(VehicleRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            p_2.a.a(userTokenProperty);
            array[0] = userTokenProperty;
            k imeiProperty = new k(p_2.a(VehicleRequest.class), "imei", "getImei()Ljava/lang/String;");
            p_2.a.a(imeiProperty);
            array[1] = imeiProperty;
            k globalidProperty = new k(p_2.a(VehicleRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            p_2.a.a(globalidProperty);
            array[2] = globalidProperty;
            k latitudeProperty = new k(p_2.a(VehicleRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            p_2.a.a(latitudeProperty);
            array[3] = latitudeProperty;
            k longitudeProperty = new k(p_2.a(VehicleRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            p_2.a.a(longitudeProperty);
            array[4] = longitudeProperty;
        }


    }




}
