/*
 * Sends the CODE_OLDMAN service action and delivers the reply as an Observable of
 * BuyCreditResponse. OldmanCodeRequest holds the caller's field map. requestOldmanCode, on the
 * shared oldmanCodeCalls instance, merges the putCommonParams fields, that map and a checksum into
 * one form map. It posts the map through an OldmanCodeService found via ServiceLocator and returns
 * the io-scheduled observable after ServiceLocator.expect.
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
import app.cache.model.BuyCreditResponse;
import app.network.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class OldmanCodeApi {

    /**
     * Field-free shared instance, so every caller can use it without any state passing between
     * calls.
     */
    public static final OldmanCodeCalls oldmanCodeCalls = new OldmanCodeCalls();

    public final static class OldmanCodeRequest {
        /**
         * Stored by reference, not copied; requestOldmanCode reads it only when building the
         * outgoing map.
         */
        public final Map<String, String> params;

        public OldmanCodeRequest(Map<String, String> map) {
            // A null map is refused with an exception naming map; throw null would end in a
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
            // Runs once at class initialisation. One property reference per getter, elderlyCode
            // through longitude, fills slots 0 to 5 of a 6-slot array after passing through
            // Reflection.property1.
            KProperty[] array = new KProperty[6];
            PropertyReference1Impl elderlyCodeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OldmanCodeRequest.class), "elderlyCode", "getElderlyCode()Ljava/lang/String;");
            Reflection.property1(elderlyCodeProperty);
            array[0] = elderlyCodeProperty;
            PropertyReference1Impl imeiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OldmanCodeRequest.class), "imei", "getImei()Ljava/lang/String;");
            Reflection.property1(imeiProperty);
            array[1] = imeiProperty;
            PropertyReference1Impl userTokenProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OldmanCodeRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            Reflection.property1(userTokenProperty);
            array[2] = userTokenProperty;
            PropertyReference1Impl globalidProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OldmanCodeRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            Reflection.property1(globalidProperty);
            array[3] = globalidProperty;
            PropertyReference1Impl latitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OldmanCodeRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            Reflection.property1(latitudeProperty);
            array[4] = latitudeProperty;
            PropertyReference1Impl longitudeProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OldmanCodeRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            Reflection.property1(longitudeProperty);
            array[5] = longitudeProperty;
        }
    }




    public final static class OldmanCodeCalls {


        /**
         * context is checked before request, so a call with both null reports context.
         */
        public final Observable<BuyCreditResponse> requestOldmanCode(Context context, OldmanCodeRequest request) {
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            // The cast throws ClassCastException if ServiceLocator returns something other than an
            // OldmanCodeService.
            OldmanCodeService oldmanCodeService = (OldmanCodeService) ServiceLocator.get(context, OldmanCodeService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.CODE_OLDMAN.code);
            // Caller entries go in after the putCommonParams fields and replace any with the same
            // key.
            params.putAll(request.params);
            // Computed last, over every entry except the checksum itself. A caller-supplied
            // checksum key is overwritten, and any field added later would be left out of the
            // hashed query.
            params.put("checksum", RequestHelper.bcryptHash(RequestHelper.buildQuery(params)));

            Observable<BuyCreditResponse> c = oldmanCodeService.requestOldmanCode(params);

            // The io-scheduled observable passes through ServiceLocator.expect with a fixed
            // message string, and callers get whatever that returns.
            return ServiceLocator.expect( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");

        }
    }


}
