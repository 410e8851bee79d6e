package api.account;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import android.content.Context;

import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;
import app.cache.model.BuyCreditResponse;
import app.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import r.q.c.k;
import r.q.c.p_2;
import r.t.f;

/**
 * Sends the CODE_OLDMAN action (ws23). The reply is parsed as a BuyCreditResponse.
 */
public final class OldmanCodeApi {

    public static final OldmanCodeCalls oldmanCodeCalls = new OldmanCodeCalls();

    public final static class OldmanCodeRequest {
        /**
         * Stores the caller's map without copying it.
         */
        public final Map<String, String> params;

        public OldmanCodeRequest(Map<String, String> map) {
            if (map != null) {
                this.params = map;
            } else {
                Intrinsics.checkNotNullParameter(null, "map");
                throw null;
            }
        }

        // property references of the map-backed properties
        static {
            // Six property names that double as map keys. The code travels under "elderlyCode",
            // and "globalid" is in lower case.
            f[] array = new f[6];
            k elderlyCodeProperty = new k(p_2.a(OldmanCodeRequest.class), "elderlyCode", "getElderlyCode()Ljava/lang/String;");
            p_2.a.a(elderlyCodeProperty);
            array[0] = elderlyCodeProperty;
            k imeiProperty = new k(p_2.a(OldmanCodeRequest.class), "imei", "getImei()Ljava/lang/String;");
            p_2.a.a(imeiProperty);
            array[1] = imeiProperty;
            k userTokenProperty = new k(p_2.a(OldmanCodeRequest.class), "userToken", "getUserToken()Ljava/lang/String;");
            p_2.a.a(userTokenProperty);
            array[2] = userTokenProperty;
            k globalidProperty = new k(p_2.a(OldmanCodeRequest.class), "globalid", "getGlobalid()Ljava/lang/String;");
            p_2.a.a(globalidProperty);
            array[3] = globalidProperty;
            k latitudeProperty = new k(p_2.a(OldmanCodeRequest.class), "latitude", "getLatitude()Ljava/lang/String;");
            p_2.a.a(latitudeProperty);
            array[4] = latitudeProperty;
            k longitudeProperty = new k(p_2.a(OldmanCodeRequest.class), "longitude", "getLongitude()Ljava/lang/String;");
            p_2.a.a(longitudeProperty);
            array[5] = longitudeProperty;
        }
    }




    public final static class OldmanCodeCalls {


        public final Observable<BuyCreditResponse> requestOldmanCode(Context context, OldmanCodeRequest request) {
            // A null context or request fails here, before any service is created.
            if (context == null) {
                Intrinsics.checkNotNullParameter(null, "context");
                throw null;
            }
            if (request == null) {
                Intrinsics.checkNotNullParameter(null, "request");
                throw null;
            }

            OldmanCodeService oldmanCodeService = (OldmanCodeService) ServiceLocator.createService(context, OldmanCodeService.class);

            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putAction(params, ServiceAction.CODE_OLDMAN.code);
            // Added after the action code, so a same-key entry from the caller replaces it.
            params.putAll(request.params);
            // Keep this put last, since fields added afterwards would miss the checksum.
            params.put("checksum", RequestHelper.getCheckSumString(RequestHelper.getQuery(params)));

            Observable<BuyCreditResponse> c = oldmanCodeService.requestOldmanCode(params);

            return ServiceLocator.checkCall( c.subscribeOn(Schedulers.io()), "RetrofitApi(context)\n   \u2026dSchedulers.mainThread())");

        }
    }


}
