package app.cache.model;

import app.model.Ticket;
import app.model.User;
import app.model.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps a release reply with details: the user, tickets and vehicles under "releaseResponse", the
 * same key that ReleaseResponse reads, plus the top-level "erro" string.
 */
public final class ReleaseDetailsResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("releaseResponse")
    @Expose
    public ReleaseDetailsData release = new ReleaseDetailsData();

    public final class ReleaseDetailsData extends BaseResponse {
        @SerializedName("user")
        @Expose
        public User user;
        @SerializedName("tickets")
        @Expose
        public ArrayList<Ticket> tickets = new ArrayList<>();
        @SerializedName("vehicles")
        @Expose
        public ArrayList<Vehicle> vehicles = new ArrayList<>();

        public ReleaseDetailsData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
