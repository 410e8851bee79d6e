/*
 * Fetches vehicle data through the GET_VEHICLE service action, returning an Observable of
 * ActivedVehicleResponse. A caller wraps its fields in a VehicleRequest and passes it, with a
 * Context, to getVehicle on the shared vehicleCalls instance. getVehicle merges the
 * putCommonParams fields, those fields and a checksum into one form map. It posts the map through
 * a VehicleService from ServiceLocator and returns the io-scheduled observable after
 * ServiceLocator.expect.
 */
package api.vehicle;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.PropertyReference1Impl;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.ActivedVehicleResponse;
import app.network.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleApi {

    /**
     * Entry point for the vehicle calls
     * @see api.vehicle.VehicleService
     */
    public static final VehicleCalls vehicleCalls = new VehicleCalls();

    /**
     * Has no fields, so vehicleCalls can be shared by every caller with nothing kept between
     * calls.
     */
    public static final class VehicleCalls {

        /**
         * Get a vehicle
         * @param context Application context of this request
         * @param vehicleRequest VehicleRequest
         * @return the pending response
         */
        public final Observable<ActivedVehicleResponse> getVehicle(final Context context, final VehicleRequest vehicleRequest) {
            // context is checked first; a null vehicleRequest is then reported under the name
            // request.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (vehicleRequest == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            // The cast throws ClassCastException if ServiceLocator returns anything other than a
            // VehicleService.
            final VehicleService vehicleService = (VehicleService) ServiceLocator.get(context, VehicleService.class);

            HashMap<String, String> params = new HashMap<>();
            // The putCommonParams fields go in first, tagged with the GET_VEHICLE code, so caller
            // entries added next replace any shared key.
            RequestHelper.putCommonParams(params, ServiceAction.GET_VEHICLE.code);
            params.putAll(vehicleRequest.params);
            // Must be the last put: the checksum covers every other entry but not itself, and
            // overwrites any checksum key from the caller.
            params.put("checksum", RequestHelper.bcryptHash(RequestHelper.buildQuery(params)));

            // Retrofit sends params as the form body of the POST.
            final Observable<ActivedVehicleResponse> flowable = vehicleService.getVehicle(params);

            // subscribeOn moves the subscription onto RxJava's io scheduler; the result goes
            // through ServiceLocator.expect with a fixed message string.
            return ServiceLocator.expect( flowable.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }




    }

    /**
     * Parameters for a vehicle request
     */
    public static final class VehicleRequest {
        /**
         * Held by reference, so the caller's own map is what getVehicle reads.
         */
        public final Map<String,String> params;

        public VehicleRequest(Map<String, String> map) {
            // A null map is refused with an exception naming map; throw null raises a
            // NullPointerException if the check returns.
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }


        // property references of the map-backed properties
        static {
            // Runs once at class initialisation, building five getter references, userToken
            // through longitude, into slots 0 to 4. Each reference is passed to
            // Reflection.property1 first.
            KProperty[] array = new KProperty[5];
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            array[0] = userTokenProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            array[1] = imeiProperty;
            PropertyReference1Impl globalidProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidProperty);
            array[2] = globalidProperty;
            PropertyReference1Impl latitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            Reflection.property1(latitudeProperty);
            array[3] = latitudeProperty;
            PropertyReference1Impl longitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VehicleRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            Reflection.property1(longitudeProperty);
            array[4] = longitudeProperty;
        }


    }




}
