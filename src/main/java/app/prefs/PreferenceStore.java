/*
 * Declares the stored app data's getters and save methods, then adds default methods that give the
 * map screen its own names for them. Each default forwards to exactly one abstract method with the
 * same argument, so an implementation supplies only the get and save methods and every alias
 * follows. Two aliases, saveHeatMap and saveMap, write; all the others read.
 */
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

    /**
     * A map from String keys to AppConstants per-plate records, read through parkingAlarms.
     */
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

    // The names the map screen reads them by.

    default String loginToken() {
        // loginToken reads the user token and deviceToken reads the access token. These are two
        // different values, so swapping the forwards would hand out the wrong token.
        return getUserToken();
    }

    default String deviceToken() {
        return getAccessToken();
    }

    default String imei() {
        return getImei();
    }

    default User user() {
        return getUser();
    }

    /**
     * getPreferences and getPrefs return whatever getPrefs returns, so both names reach the same
     * store.
     */
    default SharedPreferences getPreferences() {
        return getPrefs();
    }

    default PlotHolder mapLayers() {
        return getMapPlot();
    }

    default ArrayList<MakerMap> parkingMeters() {
        return getParkingMeters();
    }

    default ArrayList<Ticket> tickets() {
        return getTickets();
    }

    default ArrayList<Vehicle> vehicles() {
        return getVehicles();
    }

    /**
     * infos reads the stored screen languages, a list whose elements are Info.
     */
    default ArrayList<Info> infos() {
        return getScreenLanguages();
    }

    default ArrayList<HeatmapPoint> heatPoints() {
        return getHeatMaps();
    }

    /**
     * Despite the singular name, it passes the whole list unchanged to saveHeatMaps.
     */
    default void saveHeatMap(ArrayList<HeatmapPoint> heatMaps) {
        saveHeatMaps(heatMaps);
    }

    /**
     * saveMap writes the PlotHolder that mapLayers later reads back through getMapPlot.
     */
    default void saveMap(PlotHolder mapPlot) {
        saveMapPlot(mapPlot);
    }

    default HashMap<String, AppConstants.PlateRecord> parkingAlarms() {
        return getAlarms();
    }

    default Popup announcement() {
        return getPopUp();
    }

    default ProjectInfo cityConfig() {
        return getConfiguration();
    }

    /**
     * parkingArea and bikeArea read two separate KML documents, getKmlParking and getKmlBike.
     */
    default KmlDocument parkingArea() {
        return getKmlParking();
    }

    default KmlDocument bikeArea() {
        return getKmlBike();
    }
}
