package shop.creditcard;

import app.network.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import android.content.Context;

import app.cache.model.CreditCardResponse;
import api.actions.ServiceAction;
import app.bike.ui.RequestHelper;

import java.util.HashMap;
import java.util.Map;


/**
 *
 * General {@link CreditCardApi} container class, consist of {@link CreditCardFactory},
 * which adds cards from an {@link AddCardRequest} and deletes cards from a {@link DeleteCardRequest}
 *
 * @see CreditCardService
 */
public final class CreditCardApi {

    public static final CreditCardFactory factory = new CreditCardFactory();

    public static final class CreditCardFactory {
        public final Observable<CreditCardResponse> addCard(
                Context context,
                AddCardRequest creditCardRequest) {

            CreditCardService service = (CreditCardService) ServiceLocator.get(context, CreditCardService.class);
            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.ADD_CARD.code);
            // Request keys override common params with the same name.
            params.putAll(creditCardRequest.map);
            // This replaces any caller userIP with "0" before the checksum is taken.
            params.put("userIP", "0");
            // The checksum covers all params set above. A param added after this line would not be
            // covered.
            String checkSum = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            params.put("checksum", checkSum);
            // Deliver results on the Android main thread
            return service.addCard(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        public final Observable<CreditCardResponse> deleteCard(
                Context context,
                DeleteCardRequest creditCardRequest) {

            CreditCardService service = (CreditCardService) ServiceLocator.get(context, CreditCardService.class);
            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.DELETE_CARD.code);
            params.putAll(creditCardRequest.map);
            // Unlike addCard, no userIP is put in, so the checksum covers only the common and
            // request params.
            String checkSum = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            params.put("checksum", checkSum);
            // Deliver results on the Android main thread
            return service.deleteCard(params)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static final class AddCardRequest {
        // Keys read from the map: name, creditCardNumber, expires, securityCode,
        // defaultCard, isCorporative, userToken, globalid
        public final Map<String, String> map;

        /**
         * The map is kept as given, so caller edits made before addCard() are sent.
         */
        public AddCardRequest(Map<String, String> map) {
            this.map = map;
        }
    }

    public static final class DeleteCardRequest {
        // Keys read from the map: cardToken, operation, userToken, globalid
        public final Map<String, String> map;

        /**
         * The map is kept as given, so caller edits made before deleteCard() are sent.
         */
        public DeleteCardRequest(Map<String, String> map) {
            this.map = map;
        }
    }
}
