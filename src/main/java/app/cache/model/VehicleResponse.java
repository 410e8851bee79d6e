package app.cache.model;

import app.model.MakerMap;
import app.model.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps a vehicle reply under "vechicleResponse": the user's vehicles and a list of agent markers,
 * both starting empty, beside the top-level "erro" string.
 */
public final class VehicleResponse {
    @SerializedName("erro")
    @Expose
    public String error;

    @SerializedName("vechicleResponse")
    @Expose
    public final VehicleData vehicleResponse = new VehicleData();

    public final class VehicleData extends BaseResponse {
        @SerializedName("vehicles")
        @Expose
        public ArrayList<Vehicle> vehicles = new ArrayList<>();

        @SerializedName("agents")
        @Expose
        public ArrayList<MakerMap> agents = new ArrayList<>();

        public VehicleData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
