package app.cache.model;

import app.model.MakerMap;
import app.model.HeatmapPoint;
import app.model.PlotHolder;
import app.model.Rate;
import app.model.Ticket;
import app.model.Vehicle;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps a reply under "activedVechicleResponse" listing vehicles, bikes, tickets, agents, heat-map
 * points and a map holder, beside the top-level "erro" string. Unlike most payloads in this
 * package, the lists get no initial value, so code that reads them must handle null when the
 * server leaves a key out.
 */
public final class ActivedVehicleResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("activedVechicleResponse")
    @Expose
    public ActivedVehicleData activedVehicle = new ActivedVehicleData();

    /**
     * Returns the nested payload, which starts as the ActivedVehicleData built in the field
     * initializer.
     */
    public final ActivedVehicleData getActivedVehicle() {
        return activedVehicle;
    }

    public final class ActivedVehicleData extends BaseResponse {

        /**
         * Stays null unless the JSON carries the key, and the same holds for bikes, tickets,
         * agents and heatMap below.
         */
        @SerializedName("vehicles")
        @Expose
        public ArrayList<Vehicle> vehicles;

        @SerializedName("bikes")
        @Expose
        public ArrayList<MakerMap> bikes;

        @SerializedName("tickets")
        @Expose
        public ArrayList<Ticket> tickets;

        @SerializedName("agents")
        @Expose
        public ArrayList<MakerMap> agents;

        @SerializedName("heatMap")
        @Expose
        public ArrayList<HeatmapPoint> heatMap;

        @SerializedName("map")
        @Expose
        public PlotHolder map;

        public ActivedVehicleData() {
            super(null, null, null, null, null, null, null, null, 255);
            new Rate(null, null, 3);
            // Only map gets a default, so it is non-null even when the reply omits it.
            map = new PlotHolder();
        }
    }
}
