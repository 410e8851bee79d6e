package shop.purchase;

import app.cache.model.ChatBotResponse;

import java.util.Map;

import q.b.f;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

public interface CheckoutService {

    /**
     * This shares the getRequest.aspx path with purchase and card calls. Only the params sent tell
     * them apart.
     */
    @d
    @l_2("getRequest.aspx")
    f<ChatBotResponse> checkout(
            @c_2 Map<String, String> params
    );
}
