package chat.bot;

import app.network.ServiceLocator;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import android.content.Context;

import app.cache.model.ChatBotResponse;
import api.actions.ServiceAction;
import shop.purchase.CheckoutService;
import app.bike.ui.RequestHelper;

import java.util.HashMap;
import java.util.Map;


/**
 *
 * General {@link ChatBot} container class, consist of {@link ChatFactory},
 * which sends chat bot requests built from a {@link ChatRequest}
 *
 * @see CheckoutService
 */
public final class ChatBot {

    public static final ChatFactory factory = new ChatFactory();

    public static final class ChatFactory {
        public final Observable<ChatBotResponse> chat(
                Context context,
                ChatRequest chatRequest) {

            CheckoutService service = (CheckoutService) ServiceLocator.get(context, CheckoutService.class);
            HashMap<String, String> params = new HashMap<>();
            RequestHelper.putCommonParams(params, ServiceAction.CHAT_BOT.code);
            // Request keys override common params with the same name.
            params.putAll(chatRequest.map);
            // Any caller-supplied userIP is replaced by "0" and then included in the checksum.
            params.put("userIP", "0");
            // The checksum is taken over all params so far and then added, so it is not part of
            // its own input.
            String checkSum = RequestHelper.bcryptHash(RequestHelper.buildQuery(params));
            params.put("checksum", checkSum);
            // Deliver results on the Android main thread
            return service.checkout(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static final class ChatRequest {
        // Keys read from the map: usertext, imei, userToken, globalid
        public final Map<String, String> map;

        /**
         * The map is stored as passed, so edits made before chat() are sent.
         */
        public ChatRequest(Map<String, String> map) {
            this.map = map;
        }
    }
}
