package shop.creditcard;

import java.util.Map;

import app.cache.model.CreditCardResponse;

import q.b.f;

import x.l0.c_2;
import x.l0.d;
import x.l0.l_2;

/**
 *
 * Service class for all operations with {@link CreditCardApi}
 */
public interface CreditCardService {

    /**
     * Add and delete post to the same path and differ only in the params built by CreditCardApi.
     */
    @d
    @l_2("getRequest.aspx")
    f<CreditCardResponse> addCard(
            @c_2 Map<String, String> params
    );

    @d
    @l_2("getRequest.aspx")
    f<CreditCardResponse> deleteCard(
            @c_2 Map<String, String> params
    );
}
