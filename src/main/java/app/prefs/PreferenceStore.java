package app.prefs;

import android.content.SharedPreferences;

import app.bike.ui.AppConstants;
import app.model.HeatmapPoint;
import app.model.Info;
import app.model.KmlDocument;
import app.model.MakerMap;
import app.model.PlotHolder;
import app.model.Popup;
import app.model.ProjectInfo;
import app.model.Ticket;
import app.model.User;
import app.model.Vehicle;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stored app data, as the map screen reads it; AppPreferences implements it.
 */
public interface PreferenceStore {

    SharedPreferences getPrefs();

    Gson getGson();

    String getUserToken();

    String getAccessToken();

    String getImei();

    User getUser();

    PlotHolder getMapPlot();

    ArrayList<MakerMap> getParkingMeters();

    ArrayList<Ticket> getTickets();

    ArrayList<Vehicle> getVehicles();

    ArrayList<Info> getScreenLanguages();

    ArrayList<HeatmapPoint> getHeatMaps();

    HashMap<String, AppConstants.PlateRecord> getAlarms();

    Popup getPopUp();

    ProjectInfo getConfiguration();

    KmlDocument getKmlParking();

    KmlDocument getKmlBike();

    void saveUser(User user);

    void saveVehicles(ArrayList<Vehicle> vehicles);

    void saveTickets(ArrayList<Ticket> tickets);

    void saveAgents(ArrayList<MakerMap> agents);

    void saveHeatMaps(ArrayList<HeatmapPoint> heatMaps);

    void saveMapPlot(PlotHolder mapPlot);
}
