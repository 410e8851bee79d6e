package app.cache.model;

import app.model.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a credit-purchase reply: the "erro" string plus a payload holding the updated user. The
 * user and the BaseResponse fields are prefilled, so absent keys leave defaults.
 */
public final class BuyCreditResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("buyCreditResponse")
    @Expose
    public final BuyCreditData buyCredit = new BuyCreditData();

    public final String getError() {
        return error;
    }

    public final class BuyCreditData extends BaseResponse {
        @SerializedName("user")
        @Expose
        public User user = new User(null, null, null, null, null, false, false, false, null, null, null, null, 0.0d, null, null, null, null, 0, 262143);

        public BuyCreditData() {
            // Mask 255 selects both defaults: message "" and a new ErrorResponse.
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
