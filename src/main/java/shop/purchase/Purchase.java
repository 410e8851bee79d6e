package shop.purchase;

import app.network.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import android.content.Context;

import app.cache.model.BuyCreditResponse;
import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;

import java.util.HashMap;
import java.util.Map;


/**
 *
 * General {@link Purchase} container class, consist of {@link PurchaseFactory},
 * which sends buy-credit requests built from a {@link PurchaseRequest}
 *
 * @see PurchaseService
 */
public final class Purchase {

    /**
     * One shared factory. It holds no fields, so a single instance serves every caller.
     */
    public static final PurchaseFactory factory = new PurchaseFactory();

    public static final class PurchaseFactory {
        public final Observable<BuyCreditResponse> purchase(
                Context context,
                PurchaseRequest buyRequest) {

            PurchaseService service = (PurchaseService) ServiceLocator.get(context, PurchaseService.class);
            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.BUY_CREDIT.code);
            // Request keys go in after the common params, so a key present in both takes the
            // caller's value.
            params.putAll(buyRequest.map);
            // This is set after the request map, so any userIP the caller passes is replaced by
            // "0".
            params.put("userIP", "0");
            // The checksum covers every param present at this point and is added after, so it
            // never covers itself. A param put in later would be left out of it.
            String checkSum = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            params.put("checksum", checkSum);
            // Deliver results on the Android main thread
            return service.purchase(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static final class PurchaseRequest {
        // Keys read from the map: cardToken, value, ticket, imei, userToken, globalid
        public final Map<String, String> map;

        /**
         * The map is kept as given, not copied, so caller changes made before purchase() are sent.
         */
        public PurchaseRequest(Map<String, String> map) {
            this.map = map;
        }
    }
}
