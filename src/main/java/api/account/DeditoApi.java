/*
 * Sends the DEDITO_URL service action and exposes the reply as an RxJava Observable of
 * DebitUrlResponse. A caller wraps its field values in a DeditoRequest and passes it, with a
 * Context, to the shared deditoCalls instance. requestDedito merges the fields from
 * RequestHelper.putCommonParams, the caller's map and a checksum into one form map. It posts that
 * map through a DeditoService found via ServiceLocator and returns the io-scheduled observable
 * after ServiceLocator.expect.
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
import app.cache.model.DebitUrlResponse;
import app.network.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DeditoApi {


    /**
     * Shared instance through which callers reach requestDedito. DeditoCalls has no fields, so one
     * instance serves every call without carrying anything between them.
     */
    public static final DeditoCalls deditoCalls = new DeditoCalls();

    /**
     * Wraps the form fields a caller wants added to a DEDITO_URL request. requestDedito copies
     * every entry of params into the outgoing map after the putCommonParams fields.
     */
    public static final class DeditoRequest {
        /**
         * Kept by reference, not copied, so entries the caller changes before requestDedito runs
         * are the ones sent.
         */
        public final Map<String, String> params;

        public DeditoRequest(Map<String, String> map) {
            // A null map never gets stored: checkNotNullParameter throws an exception naming the
            // parameter map. The throw null after it would raise a NullPointerException if that
            // call ever returned.
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }

        // property references of the map-backed properties
        static {
            // Runs once when the class is initialised. It builds one property reference per getter
            // name, value through ticket, in slots 0 to 15 of a 16-slot array, and passes each one
            // to Reflection.property1 first.
            KProperty[] array = new KProperty[16];
            PropertyReference1Impl valueProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "value", "getValue()Ljava/lang/String;");
            Reflection.property1(valueProperty);
            array[0] = valueProperty;
            PropertyReference1Impl cardTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "cardToken", "getCardToken()Ljava/lang/String;");
            Reflection.property1(cardTokenProperty);
            array[1] = cardTokenProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            array[2] = imeiProperty;
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            array[3] = userTokenProperty;
            PropertyReference1Impl globalidProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidProperty);
            array[4] = globalidProperty;
            PropertyReference1Impl rateTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "rateToken", "getRateToken()Ljava/lang/String;");
            Reflection.property1(rateTokenProperty);
            array[5] = rateTokenProperty;
            PropertyReference1Impl latitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            Reflection.property1(latitudeProperty);
            array[6] = latitudeProperty;
            PropertyReference1Impl longitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            Reflection.property1(longitudeProperty);
            array[7] = longitudeProperty;
            PropertyReference1Impl userLatitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "userLatitude", "getUserLatitude()Ljava/lang/String;");
            Reflection.property1(userLatitudeProperty);
            array[8] = userLatitudeProperty;
            PropertyReference1Impl userLongitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "userLongitude", "getUserLongitude()Ljava/lang/String;");
            Reflection.property1(userLongitudeProperty);
            array[9] = userLongitudeProperty;
            PropertyReference1Impl memberProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "member", "getMember()Ljava/lang/String;");
            Reflection.property1(memberProperty);
            array[10] = memberProperty;
            PropertyReference1Impl vehicleTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "vehicleToken", "getVehicleToken()Ljava/lang/String;");
            Reflection.property1(vehicleTokenProperty);
            array[11] = vehicleTokenProperty;
            PropertyReference1Impl usageTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "usageToken", "getUsageToken()Ljava/lang/String;");
            Reflection.property1(usageTokenProperty);
            array[12] = usageTokenProperty;
            PropertyReference1Impl parkingTypeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "parkingType", "getParkingType()Ljava/lang/String;");
            Reflection.property1(parkingTypeProperty);
            array[13] = parkingTypeProperty;
            PropertyReference1Impl formPaymentProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "formPayment", "getFormPayment()Ljava/lang/String;");
            Reflection.property1(formPaymentProperty);
            array[14] = formPaymentProperty;
            PropertyReference1Impl ticketProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DeditoRequest.class), "ticket", "getTicket()Ljava/lang/String;");
            Reflection.property1(ticketProperty);
            array[15] = ticketProperty;
        }


    }




    public static final class DeditoCalls {

        /**
         * Turns a DeditoRequest into a checksummed form map for the DEDITO_URL action and returns
         * the pending DebitUrlResponse. A null context or request is rejected, in that order,
         * before any service lookup.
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

            // Looks up a DeditoService implementation for this Context; the cast throws
            // ClassCastException if ServiceLocator returns another type.
            DeditoService deditoService = (DeditoService) ServiceLocator.get(context, DeditoService.class);

            HashMap<String, String> params = new HashMap<>();
            // The putCommonParams fields go in first, tagged with the DEDITO_URL code, so any
            // caller entry with the same key replaces them in the next step.
            RequestHelper.putCommonParams(params, ServiceAction.DEDITO_URL.code);
            params.putAll(request.params);
            // The checksum must be computed last: buildQuery sees every other entry but not the
            // checksum itself, and any checksum key from the caller is overwritten. A field put
            // after this line would be sent but left out of the hashed query.
            params.put("checksum", RequestHelper.bcryptHash(RequestHelper.buildQuery(params)));

            Observable<DebitUrlResponse> c = deditoService.requestDedito(params);


            // subscribeOn moves the subscription onto RxJava's io scheduler. The observable then
            // goes through ServiceLocator.expect with a fixed message string, and its return value
            // is what callers subscribe to.
            return ServiceLocator.expect( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");
        }
    }




}
