package app.cache.model;

import app.model.User;
import app.model.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps an activate-parking reply: a top-level "erro" string beside a nested payload of vehicles
 * and the user. Both payload fields start non-null, so a key missing from the JSON leaves an empty
 * default rather than null.
 */
public final class ActivateParkingResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("activateParkingResponse")
    @Expose
    public ActivateParkingData activateParking = new ActivateParkingData();

    public final String getError() {
        return error;
    }

    public final class ActivateParkingData extends BaseResponse {
        @SerializedName("vehicles")
        @Expose
        public ArrayList<Vehicle> vehicles = new ArrayList<>();
        @SerializedName("user")
        @Expose
        public User user = new User(null, null, null, null, null, false, false, false, null, null, null, null, 0.0, null, null, null, null, 0, 262143);

        public ActivateParkingData() {
            // With mask 255, both 255 & 0x8 and 255 & 0x10 are nonzero, so message becomes "" and
            // error becomes a fresh ErrorResponse.
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
