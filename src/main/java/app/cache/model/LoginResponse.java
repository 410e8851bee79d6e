package app.cache.model;

import app.model.Advertising;
import app.model.CreditCard;
import app.model.InboxMessage;
import app.model.Popup;
import app.model.Problems;
import app.model.Rate;
import app.model.Ticket;
import app.model.User;
import app.model.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps the login reply under "loginResponse": the user, their vehicles, cards, tickets, inbox
 * messages, friends, rates, problems, popup and advertising, beside the top-level "erro" string.
 * Each field starts non-null, so code can read any of them after parsing even when the server
 * leaves keys out.
 */
public final class LoginResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("loginResponse")
    @Expose
    public LoginData login = new LoginData();

    public final class LoginData extends BaseResponse {
        @SerializedName("vehicles")
        @Expose
        public ArrayList<Vehicle> vehicles = new ArrayList<>();
        @SerializedName("user")
        @Expose
        public User user = new User(null, null, null, null, null, false, false, false, null, null, null, null, 0.0d, null, null, null, null, 0, 262143);
        @SerializedName("rates")
        @Expose
        public Rate rates = new Rate(null, null, 3);
        @SerializedName("problems")
        @Expose
        public Problems problems = new Problems();
        @SerializedName("popup")
        @Expose
        public Popup popup = new Popup();
        @SerializedName("inboxMessages")
        @Expose
        public ArrayList<InboxMessage> inboxMessages = new ArrayList<>();
        @SerializedName("friends")
        @Expose
        public ArrayList<Object> friends = new ArrayList<>();
        @SerializedName("creditCards")
        @Expose
        public ArrayList<CreditCard> creditCards = new ArrayList<>();
        @SerializedName("tickets")
        @Expose
        public ArrayList<Ticket> tickets = new ArrayList<>();
        @SerializedName("advertising")
        @Expose
        public Advertising advertising = new Advertising(null, 1);

        public LoginData() {
            // Mask 255 makes message "" and error a new ErrorResponse.
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
