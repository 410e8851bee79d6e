package api.parking;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.ActivateParkingResponse;
import app.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import r.q.c.k;
import r.q.c.p_2;
import r.t.f;

/**
 * Builds the parking requests. Each call sets the action code, copies the caller's fields, then
 * signs the whole map with a checksum.
 */
public final class ParkingApi {

    /**
     * Entry point for the parking calls
     * @see api.parking.ParkingService
     */
    public static final ParkingCalls parkingCalls = new ParkingCalls();

    /**
     * Holds no state, so the single shared instance parkingCalls serves every caller.
     */
    public static final class ParkingCalls {


    /**
     * Activates parking
     * @param context Application context of this request
     * @param activateParkingRequest request
     * @return the pending response
     */
    public final Observable<ActivateParkingResponse> activateParking(Context context, ActivateParkingRequest activateParkingRequest) {
        // Both arguments are required. A null one fails here, before any service is created or
        // anything is sent; if h.a returns, throw null still ends in a NullPointerException.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (activateParkingRequest == null) {
            Intrinsics.checkNotNullParameter(null, "activateParkingRequest");
            throw null;
        }

        ParkingService parkingService = (ParkingService) ServiceLocator.createService(context, ParkingService.class);

        // A fresh map is built for each call, so the caller's request map is never written to.
        HashMap<String, String> params = new HashMap<>();
        RequestHelper.putAction(params, ServiceAction.ACTIVATE_PARKING.code);
        // Copied after the action code, so a request entry under the same key as the action would
        // replace it.
        params.putAll(activateParkingRequest.params);
        // Written after the request fields, so any userIP the caller supplied is overwritten with
        // "0".
        params.put("userIP", "0");
        // Must stay the last put. The checksum covers only the entries present when getQuery runs,
        // so any field added afterwards would go out unsigned. It also replaces any "checksum"
        // entry from the caller.
        params.put("checksum", RequestHelper.getCheckSumString(RequestHelper.getQuery(params)));

        Observable<ActivateParkingResponse> c = parkingService.activateParking(params);

        return ServiceLocator.checkCall( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
    }

         /**
     * Deactivates parking
     * @param context Application context of this request
     * @param deactivateParkingRequest request
     * @return the pending response
     */
    public final Observable<ActivateParkingResponse> deactivateParking(Context context, DeactivateParkingRequest deactivateParkingRequest) {
        // Same null rule as activateParking.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (deactivateParkingRequest == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }

        ParkingService parkingService = (ParkingService) ServiceLocator.createService(context, ParkingService.class);

        HashMap<String, String> params = new HashMap<>();
        // Same order as activateParking: action, request fields, userIP, then checksum.
        RequestHelper.putAction(params, ServiceAction.DEACTIVATE_PARKING.code);
        params.putAll(deactivateParkingRequest.params);
        params.put("userIP", "0");
        params.put("checksum", RequestHelper.getCheckSumString(RequestHelper.getQuery(params)));

        // Deactivation reuses the ActivateParkingResponse type.
        Observable<ActivateParkingResponse> c = parkingService.deactivateParking(params);

        return ServiceLocator.checkCall( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
    }

}

    /**
     * Parameters for activating parking
     */
    public static final class ActivateParkingRequest {
        /**
         * The caller's map is kept as passed, not copied, so any change to it before the call is
         * sent.
         */
        public final Map<String, String> params;

    public ActivateParkingRequest(Map<String, String> map) {
        if (map != null) {
            this.params = map;
        } else {
            Intrinsics.checkNotNullParameter(null, "map");
            throw null;
        }
    }


        // property references of the map-backed properties
        static {
            // Thirteen property names that double as the map keys. This class spells the key
            // "globalId", where the other requests use "globalid".
            f[] array = new f[13];
            k globalIdProperty = new k(p_2.a(ActivateParkingRequest.class), "globalId", "getGlobalId()Ljava/lang/String;");
            p_2.a.a(globalIdProperty);
            array[0] = globalIdProperty;
            k imeiProperty = new k(p_2.a(ActivateParkingRequest.class), "imei", "getImei()Ljava/lang/String;");
            p_2.a.a(imeiProperty);
            array[1] = imeiProperty;
            k vehicleTokenProperty = new k(p_2.a(ActivateParkingRequest.class), "vehicleToken", "getVehicleToken()Ljava/lang/String;");
            p_2.a.a(vehicleTokenProperty);
            array[2] = vehicleTokenProperty;
            k latitudeProperty = new k(p_2.a(ActivateParkingRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            p_2.a.a(latitudeProperty);
            array[3] = latitudeProperty;
            k longitudeProperty = new k(p_2.a(ActivateParkingRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            p_2.a.a(longitudeProperty);
            array[4] = longitudeProperty;
            k userLatitudeProperty = new k(p_2.a(ActivateParkingRequest.class), "userLatitude", "getUserLatitude()Ljava/lang/String;");
            p_2.a.a(userLatitudeProperty);
            array[5] = userLatitudeProperty;
            k userLongitudeProperty = new k(p_2.a(ActivateParkingRequest.class), "userLongitude", "getUserLongitude()Ljava/lang/String;");
            p_2.a.a(userLongitudeProperty);
            array[6] = userLongitudeProperty;
            k cardTokenProperty = new k(p_2.a(ActivateParkingRequest.class), "cardToken", "getCardToken()Ljava/lang/String;");
            p_2.a.a(cardTokenProperty);
            array[7] = cardTokenProperty;
            k rateTokenProperty = new k(p_2.a(ActivateParkingRequest.class), "rateToken", "getRateToken()Ljava/lang/String;");
            p_2.a.a(rateTokenProperty);
            array[8] = rateTokenProperty;
            k userTokenProperty = new k(p_2.a(ActivateParkingRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            p_2.a.a(userTokenProperty);
            array[9] = userTokenProperty;
            k formPaymentProperty = new k(p_2.a(ActivateParkingRequest.class), "formPayment", "getFormPayment()Ljava/lang/String;");
            p_2.a.a(formPaymentProperty);
            array[10] = formPaymentProperty;
            k usageTokenProperty = new k(p_2.a(ActivateParkingRequest.class), "usageToken", "getUsageToken()Ljava/lang/String;");
            p_2.a.a(usageTokenProperty);
            array[11] = usageTokenProperty;
            k parkingTypeProperty = new k(p_2.a(ActivateParkingRequest.class), "parkingType", "getParkingType()Ljava/lang/String;");
            p_2.a.a(parkingTypeProperty);
            array[12] = parkingTypeProperty;
        }



    }




    /**
     * Lists only usageToken and imei as fields.
     */
    public static final class DeactivateParkingRequest {
        public final Map<String, String> params;

        public DeactivateParkingRequest(Map<String, String> map) {
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }

        // property references of the map-backed properties
        static {
            f[] array = new f[2];
            k usageTokenProperty = new k(p_2.a(DeactivateParkingRequest.class), "usageToken", "getUsageToken()Ljava/lang/String;");
            p_2.a.a(usageTokenProperty);
            array[0] = usageTokenProperty;
            k imeiProperty = new k(p_2.a(DeactivateParkingRequest.class), "imei", "getImei()Ljava/lang/String;");
            p_2.a.a(imeiProperty);
            array[1] = imeiProperty;
        }
    }


}
