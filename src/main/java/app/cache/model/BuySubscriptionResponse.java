package app.cache.model;

import app.model.Ticket;
import app.model.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps a subscription-purchase reply: a top-level "erro" string plus a payload with the resulting
 * tickets and the user. Both start prefilled, so absent keys read as empty defaults instead of
 * null.
 */
public final class BuySubscriptionResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("buySubscriptionResponse")
    @Expose
    public BuySubscriptionData buySubscription = new BuySubscriptionData();

    public final class BuySubscriptionData extends BaseResponse {
        @SerializedName("tickets")
        @Expose
        public ArrayList<Ticket> tickets = new ArrayList<>();

        /**
         * Returns the field itself rather than a copy, so changes to the returned list change the
         * payload.
         */
        public final ArrayList<Ticket> getTickets() {
            return tickets;
        }

        @SerializedName("user")
        @Expose
        public User user = new User(null, null, null, null, null, false, false, false, null, null, null, null, 0.0d, null, null, null, null, 0, 262143);

        public BuySubscriptionData() {
            // As in the other payloads, mask 255 picks an empty message and a new ErrorResponse.
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
