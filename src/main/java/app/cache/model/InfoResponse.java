package app.cache.model;

import app.model.Advertising;
import app.model.Calculator;
import app.model.CreditCard;
import app.model.HeatmapPoint;
import app.model.Info;
import app.model.InboxMessage;
import app.model.KmlDocument;
import app.model.MakerMap;
import app.model.Photo;
import app.model.PlotHolder;
import app.model.Popup;
import app.model.Problems;
import app.model.ProjectInfo;
import app.model.Rate;
import app.model.Ticket;
import app.model.User;
import app.model.Vehicle;
import app.model.VehicleType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps the broad info reply under "InfoResponse": reference data such as screen languages, KML
 * documents, card brands, vehicle types and map markers, together with the user's own vehicles,
 * cards, tickets and messages. Every field gets a non-null default, so a reply that omits a key
 * still leaves something to read.
 */
public final class InfoResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("InfoResponse")
    @Expose
    public InfoData info = new InfoData();

    public final class InfoData extends BaseResponse {
        @SerializedName("screenLanguages")
        @Expose
        public ArrayList<Info> screenLanguages = new ArrayList<>();

        /**
         * Two KML documents share one type; "kml" and "kmlZae" fill separate fields.
         */
        @SerializedName("kml")
        @Expose
        public KmlDocument kml = new KmlDocument();

        @SerializedName("kmlZae")
        @Expose
        public KmlDocument zaeKml = new KmlDocument();

        @SerializedName("creditCardBrands")
        @Expose
        public ArrayList<Photo> creditCardBrands = new ArrayList<>();

        @SerializedName("vehicleType")
        @Expose
        public ArrayList<VehicleType> vehicleType = new ArrayList<>();

        @SerializedName("heatMap")
        @Expose
        public ArrayList<HeatmapPoint> heatMap = new ArrayList<>();

        /**
         * parkingMeter, agents and pos all hold MakerMap entries and differ only by their JSON
         * key.
         */
        @SerializedName("parkingMeter")
        @Expose
        public ArrayList<MakerMap> parkingMeter = new ArrayList<>();

        @SerializedName("agents")
        @Expose
        public ArrayList<MakerMap> agents = new ArrayList<>();

        @SerializedName("pos")
        @Expose
        public ArrayList<MakerMap> pos = new ArrayList<>();

        @SerializedName("calculator")
        @Expose
        public Calculator calculator = new Calculator(null, 0, null, null, null, 0, 0, null, null, 511);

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

        @SerializedName("map")
        @Expose
        public PlotHolder map = new PlotHolder();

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

        @SerializedName("configuration")
        @Expose
        public ProjectInfo configuration = new ProjectInfo();

        @SerializedName("isCreditCardActived")
        @Expose
        public boolean creditCardActive = true;


        @SerializedName("isDebitCardActived")
        @Expose
        public boolean debitCardActive = true;

        public InfoData() {
            // Mask 255 sets message to "" and error to a new ErrorResponse.
            super(null, null, null, null, null, null, null, null, 255);
            new ArrayList<>();
        }
    }
}
