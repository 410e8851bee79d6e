package api.account;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.DebitUrlResponse;
import app.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import r.q.c.k;
import r.q.c.p_2;
import r.t.f;

/**
 * Builds DEDITO_URL requests, which answer with a DebitUrlResponse.
 */
public final class DeditoApi {


    /**
     * Holds no state, so one instance serves every caller.
     */
    public static final DeditoCalls deditoCalls = new DeditoCalls();

    public static final class DeditoRequest {
        /**
         * This is the caller's map itself, not a copy, so later edits to it change what is sent.
         */
        public final Map<String, String> params;

        public DeditoRequest(Map<String, String> map) {
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }

        // property references of the map-backed properties
        static {
            // Sixteen property names, the widest request here. They double as map keys, with
            // "globalid" in lower case. Several, such as parkingType, usageToken and formPayment,
            // also appear in ActivateParkingRequest.
            f[] array = new f[16];
            k valueProperty = new k(p_2.a(DeditoRequest.class), "value", "getValue()Ljava/lang/String;");
            p_2.a.a(valueProperty);
            array[0] = valueProperty;
            k cardTokenProperty = new k(p_2.a(DeditoRequest.class), "cardToken", "getCardToken()Ljava/lang/String;");
            p_2.a.a(cardTokenProperty);
            array[1] = cardTokenProperty;
            k imeiProperty = new k(p_2.a(DeditoRequest.class), "imei", "getImei()Ljava/lang/String;");
            p_2.a.a(imeiProperty);
            array[2] = imeiProperty;
            k userTokenProperty = new k(p_2.a(DeditoRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            p_2.a.a(userTokenProperty);
            array[3] = userTokenProperty;
            k globalidProperty = new k(p_2.a(DeditoRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            p_2.a.a(globalidProperty);
            array[4] = globalidProperty;
            k rateTokenProperty = new k(p_2.a(DeditoRequest.class), "rateToken", "getRateToken()Ljava/lang/String;");
            p_2.a.a(rateTokenProperty);
            array[5] = rateTokenProperty;
            k latitudeProperty = new k(p_2.a(DeditoRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            p_2.a.a(latitudeProperty);
            array[6] = latitudeProperty;
            k longitudeProperty = new k(p_2.a(DeditoRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            p_2.a.a(longitudeProperty);
            array[7] = longitudeProperty;
            k userLatitudeProperty = new k(p_2.a(DeditoRequest.class), "userLatitude", "getUserLatitude()Ljava/lang/String;");
            p_2.a.a(userLatitudeProperty);
            array[8] = userLatitudeProperty;
            k userLongitudeProperty = new k(p_2.a(DeditoRequest.class), "userLongitude", "getUserLongitude()Ljava/lang/String;");
            p_2.a.a(userLongitudeProperty);
            array[9] = userLongitudeProperty;
            k memberProperty = new k(p_2.a(DeditoRequest.class), "member", "getMember()Ljava/lang/String;");
            p_2.a.a(memberProperty);
            array[10] = memberProperty;
            k vehicleTokenProperty = new k(p_2.a(DeditoRequest.class), "vehicleToken", "getVehicleToken()Ljava/lang/String;");
            p_2.a.a(vehicleTokenProperty);
            array[11] = vehicleTokenProperty;
            k usageTokenProperty = new k(p_2.a(DeditoRequest.class), "usageToken", "getUsageToken()Ljava/lang/String;");
            p_2.a.a(usageTokenProperty);
            array[12] = usageTokenProperty;
            k parkingTypeProperty = new k(p_2.a(DeditoRequest.class), "parkingType", "getParkingType()Ljava/lang/String;");
            p_2.a.a(parkingTypeProperty);
            array[13] = parkingTypeProperty;
            k formPaymentProperty = new k(p_2.a(DeditoRequest.class), "formPayment", "getFormPayment()Ljava/lang/String;");
            p_2.a.a(formPaymentProperty);
            array[14] = formPaymentProperty;
            k ticketProperty = new k(p_2.a(DeditoRequest.class), "ticket", "getTicket()Ljava/lang/String;");
            p_2.a.a(ticketProperty);
            array[15] = ticketProperty;
        }


    }




    public static final class DeditoCalls {

        /**
         * A null context or request fails up front, before any service is created.
         */
        public final Observable<DebitUrlResponse> requestDedito(Context context, DeditoRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            DeditoService deditoService = (DeditoService) ServiceLocator.createService(context, DeditoService.class);

            HashMap<String, String> params = new HashMap<>();
            // DEDITO_URL maps to ws25, the same code RETURN_BIKE carries.
            RequestHelper.putAction(params, ServiceAction.DEDITO_URL.code);
            // Copied after the action code, so a same-key entry from the caller overrides it. No
            // userIP is added.
            params.putAll(request.params);
            // Must be the final put, because the checksum covers only the entries present at this
            // point.
            params.put("checksum", RequestHelper.getCheckSumString(RequestHelper.getQuery(params)));

            Observable<DebitUrlResponse> c = deditoService.requestDedito(params);


            return ServiceLocator.checkCall( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }
    }




}
