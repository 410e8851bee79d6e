/*
 * Starts and stops parking through the ACTIVATE_PARKING and DEACTIVATE_PARKING service actions,
 * each answered with an Observable of ActivateParkingResponse. Callers wrap their fields in an
 * ActivateParkingRequest or DeactivateParkingRequest and pass it, with a Context, to the shared
 * parkingCalls instance. Both methods follow the same steps: reject nulls, look up a
 * ParkingService through ServiceLocator, and merge the putCommonParams fields, the caller's map, a
 * fixed userIP and a checksum into one form map. They then post that map and return the
 * io-scheduled observable after ServiceLocator.expect.
 */
package api.parking;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.PropertyReference1Impl;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.ActivateParkingResponse;
import app.network.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingApi {

    /**
     * Entry point for the parking calls
     * @see api.parking.ParkingService
     */
    public static final ParkingCalls parkingCalls = new ParkingCalls();

    /**
     * Has no fields, so the shared instance keeps nothing between calls.
     */
    public static final class ParkingCalls {


    /**
     * Activates parking
     * @param context Application context of this request
     * @param activateParkingRequest request
     * @return the pending response
     */
    public final Observable<ActivateParkingResponse> activateParking(Context context, ActivateParkingRequest activateParkingRequest) {
        // context is checked before the request, so a call with both null reports context.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (activateParkingRequest == null) {
            Intrinsics.checkNotNullParameter(null, "activateParkingRequest");
            throw null;
        }

        // Looks up the service for this Context; the cast throws ClassCastException if
        // ServiceLocator returns another type.
        ParkingService parkingService = (ParkingService) ServiceLocator.get(context, ParkingService.class);

        HashMap<String, String> params = new HashMap<>();
        // The putCommonParams fields go in first with the ACTIVATE_PARKING code, so the caller's
        // entries put next replace any with the same key.
        RequestHelper.putCommonParams(params, ServiceAction.ACTIVATE_PARKING.code);
        params.putAll(activateParkingRequest.params);
        // userIP is put after the caller's map, so the string "0" is sent even if the caller
        // supplied its own userIP. It comes before the checksum, so the checksum covers it.
        params.put("userIP", "0");
        // Must remain the last put: the checksum covers every other entry, leaves itself out of
        // the query, and overwrites any checksum key from the caller.
        params.put("checksum", RequestHelper.bcryptHash(RequestHelper.buildQuery(params)));

        // Retrofit sends the params map as the form body of this POST.
        Observable<ActivateParkingResponse> c = parkingService.activateParking(params);

        // subscribeOn moves the subscription onto RxJava's io scheduler; the result then passes
        // through ServiceLocator.expect with a fixed message string.
        return ServiceLocator.expect( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
    }

         /**
     * Deactivates parking
     * @param context Application context of this request
     * @param deactivateParkingRequest request
     * @return the pending response
     */
    public final Observable<ActivateParkingResponse> deactivateParking(Context context, DeactivateParkingRequest deactivateParkingRequest) {
        // Same null checks as activateParking, context first; a null request is reported under the
        // name request.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (deactivateParkingRequest == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }

        // The same lookup as activateParking, with the same ClassCastException if the type
        // differs.
        ParkingService parkingService = (ParkingService) ServiceLocator.get(context, ParkingService.class);

        HashMap<String, String> params = new HashMap<>();
        // Only the action code differs from activateParking here; the deactivation reply is still
        // typed ActivateParkingResponse.
        RequestHelper.putCommonParams(params, ServiceAction.DEACTIVATE_PARKING.code);
        params.putAll(deactivateParkingRequest.params);
        // As in activateParking, userIP "0" overrides any caller value and falls inside the
        // checksummed query.
        params.put("userIP", "0");
        // Computed after every other entry, including userIP, and replaces any caller checksum.
        params.put("checksum", RequestHelper.bcryptHash(RequestHelper.buildQuery(params)));

        // Posts to the same getRequest.aspx path as activation; only the form fields separate the
        // two.
        Observable<ActivateParkingResponse> c = parkingService.deactivateParking(params);

        // Moved to the io scheduler and passed through ServiceLocator.expect, exactly as
        // activateParking does.
        return ServiceLocator.expect( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
    }

}

    /**
     * Parameters for activating parking
     */
    public static final class ActivateParkingRequest {
        /**
         * The caller's map itself, not a copy; activateParking reads it when the form is built.
         */
        public final Map<String, String> params;

    public ActivateParkingRequest(Map<String, String> map) {
        // A null map is refused with an exception naming map; throw null would raise a
        // NullPointerException if the check returned.
        if (map != null) {
            this.params = map;
        } else {
            Intrinsics.checkNotNullParameter(null, "map");
            throw null;
        }
    }


        // property references of the map-backed properties
        static {
            // Runs once at class initialisation, building 13 getter references, globalId through
            // parkingType, into slots 0 to 12. Each reference is passed to Reflection.property1
            // first.
            KProperty[] array = new KProperty[13];
            PropertyReference1Impl globalIdProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "globalId", "getGlobalId()Ljava/lang/String;");
            Reflection.property1(globalIdProperty);
            array[0] = globalIdProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            array[1] = imeiProperty;
            PropertyReference1Impl vehicleTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "vehicleToken", "getVehicleToken()Ljava/lang/String;");
            Reflection.property1(vehicleTokenProperty);
            array[2] = vehicleTokenProperty;
            PropertyReference1Impl latitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            Reflection.property1(latitudeProperty);
            array[3] = latitudeProperty;
            PropertyReference1Impl longitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            Reflection.property1(longitudeProperty);
            array[4] = longitudeProperty;
            PropertyReference1Impl userLatitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "userLatitude", "getUserLatitude()Ljava/lang/String;");
            Reflection.property1(userLatitudeProperty);
            array[5] = userLatitudeProperty;
            PropertyReference1Impl userLongitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "userLongitude", "getUserLongitude()Ljava/lang/String;");
            Reflection.property1(userLongitudeProperty);
            array[6] = userLongitudeProperty;
            PropertyReference1Impl cardTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "cardToken", "getCardToken()Ljava/lang/String;");
            Reflection.property1(cardTokenProperty);
            array[7] = cardTokenProperty;
            PropertyReference1Impl rateTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "rateToken", "getRateToken()Ljava/lang/String;");
            Reflection.property1(rateTokenProperty);
            array[8] = rateTokenProperty;
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            array[9] = userTokenProperty;
            PropertyReference1Impl formPaymentProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "formPayment", "getFormPayment()Ljava/lang/String;");
            Reflection.property1(formPaymentProperty);
            array[10] = formPaymentProperty;
            PropertyReference1Impl usageTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "usageToken", "getUsageToken()Ljava/lang/String;");
            Reflection.property1(usageTokenProperty);
            array[11] = usageTokenProperty;
            PropertyReference1Impl parkingTypeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ActivateParkingRequest.class), "parkingType", "getParkingType()Ljava/lang/String;");
            Reflection.property1(parkingTypeProperty);
            array[12] = parkingTypeProperty;
        }



    }




    /**
     * Wraps the fields for deactivateParking; its map goes into the form after the putCommonParams
     * fields and before userIP and the checksum.
     */
    public static final class DeactivateParkingRequest {
        /**
         * Stored by reference, not copied.
         */
        public final Map<String, String> params;

        public DeactivateParkingRequest(Map<String, String> map) {
            // A null map is refused the same way as in ActivateParkingRequest.
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }

        // property references of the map-backed properties
        static {
            // Runs once at class initialisation, building references for usageToken and imei in
            // slots 0 and 1.
            KProperty[] array = new KProperty[2];
            PropertyReference1Impl usageTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeactivateParkingRequest.class), "usageToken", "getUsageToken()Ljava/lang/String;");
            Reflection.property1(usageTokenProperty);
            array[0] = usageTokenProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeactivateParkingRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            array[1] = imeiProperty;
        }
    }


}
