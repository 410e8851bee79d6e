package app.cache.model;

import app.model.CreditCard;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps a credit-card reply: "erro" at the top and, under "creditCardResponse", a list read from
 * the JSON key "creditCard" into creditCards.
 */
public final class CreditCardResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("creditCardResponse")
    @Expose
    public CreditCardData creditCard = new CreditCardData();

    public final String getError() {
        return error;
    }

    public final class CreditCardData extends BaseResponse {
        @SerializedName("creditCard")
        @Expose
        public ArrayList<CreditCard> creditCards = new ArrayList<>();

        public CreditCardData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
