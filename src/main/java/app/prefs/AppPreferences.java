/*
 * Keeps app state in one Android SharedPreferences file: plain strings are stored directly and
 * model objects are stored as Gson JSON under fixed PREF_KEY_ keys. Each setter or save method
 * opens its own editor, writes one key and calls apply(), so the change is visible in memory at
 * once and reaches disk later. saveLogin and saveInfo take a server response apart, send each
 * present section to its own key, and then store the whole response. Getters read a key back with
 * a default of '', '{}' or '[]'. Gson then rebuilds the object, using the TypeToken subclasses for
 * generic lists and maps.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.bike.ui.AppConstants;
import app.cache.model.InfoResponse;
import app.cache.model.LoginResponse;
import app.model.Advertising;
import app.model.Calculator;
import app.model.CreditCard;
import app.model.HeatmapPoint;
import app.model.InboxMessage;
import app.model.Info;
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

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/*
 * Implements the PreferenceStore interface.
 */
public final class AppPreferences implements PreferenceStore {
   /**
    * Opened once in the constructor; every getter and save method reads or edits this same
    * instance.
    */
   public final SharedPreferences prefs;
   /**
    * Default-configured Gson used for every toJson and fromJson call in this class.
    */
   public final Gson gson;
   /**
    * Reassigning this later does not reopen prefs, which stays bound to the file named at
    * construction.
    */
   public String prefFileName;

   /**
    * Both arguments are required, and a null one throws NullPointerException before any field is
    * set. Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
    */
   public AppPreferences(Context context, String prefFileName) {
      if (context == null) {
         Intrinsics.checkNotNullParameter(null, "context");
         throw null;
      }

      if (prefFileName == null) {
         Intrinsics.checkNotNullParameter(null, "prefFileName");
         throw null;
      }

      this.prefFileName = prefFileName;
      gson = new Gson();
      prefs = context.getSharedPreferences(this.prefFileName, 0);
   }

   public SharedPreferences getPrefs() {
      return prefs;
   }

   public Gson getGson() {
      return gson;
   }

   /**
    * Stores the token as given; Android treats a null value in putString as removing the key, and
    * getAccessToken then falls back to ''.
    */
   public void setAccessToken(String accessToken) {
      SharedPreferences preferences = prefs;
      Intrinsics.checkExpressionValueIsNotNull(preferences, "mPrefs");
      SharedPreferences.Editor editor = preferences.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_ACCESS_TOKEN", accessToken);
      editor.apply();
   }

   public String getAccessToken() {
      // Returns '' when nothing is stored; String.valueOf only turns the nullable platform result
      // into a non-null String.
      return String.valueOf(prefs.getString("PREF_KEY_ACCESS_TOKEN", ""));
   }

   /**
    * Same edit-and-apply pattern as setAccessToken, under its own key, read back by getUserToken.
    */
   public void setUserToken(String userToken) {
      SharedPreferences preferences = prefs;
      Intrinsics.checkExpressionValueIsNotNull(preferences, "mPrefs");
      SharedPreferences.Editor editor = preferences.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_USER_TOKEN", userToken);
      editor.apply();
   }

   public String getUserToken() {
      return String.valueOf(prefs.getString("PREF_KEY_USER_TOKEN", ""));
   }

   /**
    * Same pattern again; getFirebaseToken returns '' until this has been called.
    */
   public void setFirebaseToken(String firebaseToken) {
      SharedPreferences preferences = prefs;
      Intrinsics.checkExpressionValueIsNotNull(preferences, "mPrefs");
      SharedPreferences.Editor editor = preferences.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_FIREBASE_TOKEN", firebaseToken);
      editor.apply();
   }

   public String getFirebaseToken() {
      return String.valueOf(prefs.getString("PREF_KEY_FIREBASE_TOKEN", ""));
   }

   /**
    * Falls back to a fixed literal when the key is absent, so callers always get some value.
    */
   public String getImei() {
      return String.valueOf(prefs.getString("PREF_KEY_IMEI", "351609182230584"));
   }

   /**
    * Writes the phone number under its own key with a single edit and apply.
    */
   public void setPhone(String phone) {
      SharedPreferences preferences = prefs;
      Intrinsics.checkExpressionValueIsNotNull(preferences, "mPrefs");
      SharedPreferences.Editor editor = preferences.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_PHONE", phone);
      editor.apply();
   }

   /**
    * Stores the whole list as one JSON array string, which getVehicles reads back through
    * VehicleListToken; a null list is stored as the JSON literal null.
    */
   public void saveVehicles(ArrayList<Vehicle> vehicles) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_VEHICLE", gson.toJson(vehicles));
      editor.apply();
   }

   /**
    * Overwrites any earlier rate; saveLogin and saveInfo both route here, so the last response
    * processed wins.
    */
   public void saveRate(Rate rates) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_RATE", gson.toJson(rates));
      editor.apply();
   }

   /**
    * Stores the advertising object as JSON, replacing whatever was saved before.
    */
   public void saveAdvertising(Advertising advertising) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_ADVERTISING", gson.toJson(advertising));
      editor.apply();
   }

   /**
    * Unlike most save methods, this one rejects a null plot with NullPointerException. The key has
    * a double underscore and must match getMapPlot exactly.
    */
   public void saveMapPlot(PlotHolder mapPlot) {
      if (mapPlot == null) {
         Intrinsics.checkNotNullParameter(null, "mapPlot");
         throw null;
      }

      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY__MAP_PLOT", gson.toJson(mapPlot));
      editor.apply();
   }

   /**
    * Accepts null and then stores the JSON literal null; saveInfo calls this without a null check.
    */
   public void saveProblem(Problems problem) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_PROBLEM", gson.toJson(problem));
      editor.apply();
   }

   /**
    * getUser reads this key back and returns null only when the key is absent or empty.
    */
   public void saveUser(User user) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_USER", gson.toJson(user));
      editor.apply();
   }

   /**
    * The elements are typed Object, so Gson serializes each one by its runtime class.
    */
   public void saveFriends(ArrayList<Object> friends) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_FRIEND", gson.toJson(friends));
      editor.apply();
   }

   /**
    * Stores the ticket list as a JSON array that getTickets parses with TicketListToken.
    */
   public void saveTickets(ArrayList<Ticket> tickets) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_TICKET", gson.toJson(tickets));
      editor.apply();
   }

   /**
    * Replaces the stored popup; both saveLogin and saveInfo call this when their response carries
    * one.
    */
   public void savePopUp(Popup popup) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_POP_UP", gson.toJson(popup));
      editor.apply();
   }

   /**
    * Agents share the MakerMap element type with the parking meter and POS lists, but they go to
    * their own key.
    */
   public void saveAgents(ArrayList<MakerMap> agents) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_AGENT", gson.toJson(agents));
      editor.apply();
   }

   /**
    * getCreditCards reads this key back through CreditCardListToken.
    */
   public void saveCreditCards(ArrayList<CreditCard> creditCards) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_CREDIT_CARD", gson.toJson(creditCards));
      editor.apply();
   }

   /**
    * Each non-null section of loginResponse.login is saved through its matching save method, then
    * the whole response goes under PREF_KEY_CURRENT_LOGIN. A null response or null login skips
    * every section but still writes the JSON null to the current-login key. Sections that are null
    * leave their earlier stored values untouched.
    */
   public void saveLogin(LoginResponse loginResponse) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      // This editor is opened first but applied last. Every nested save opens and applies its own
      // editor, so all section keys are applied before the current-login key.
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      LoginResponse.LoginData login;
      if (loginResponse != null) {
         login = loginResponse.login;
      } else {
         login = null;
      }

      if (login != null) {
         ArrayList<Vehicle> vehicles = login.vehicles;
         if (vehicles != null) {
            this.saveVehicles(vehicles);
         }
      }

      if (login != null) {
         User user = login.user;
         if (user != null) {
            this.saveUser(user);
         }
      }

      if (login != null) {
         Rate rate = login.rates;
         if (rate != null) {
            this.saveRate(rate);
         }
      }

      if (login != null) {
         Problems problems = login.problems;
         if (problems != null) {
            this.saveProblem(problems);
         }
      }

      if (login != null) {
         Popup popup = login.popup;
         if (popup != null) {
            this.savePopUp(popup);
         }
      }

      if (login != null) {
         ArrayList<InboxMessage> inboxMessages = login.inboxMessages;
         if (inboxMessages != null) {
            this.saveInbox(inboxMessages);
         }
      }

      if (login != null) {
         ArrayList<Object> friends = login.friends;
         if (friends != null) {
            this.saveFriends(friends);
         }
      }

      if (login != null) {
         ArrayList<CreditCard> creditCards = login.creditCards;
         if (creditCards != null) {
            this.saveCreditCards(creditCards);
         }
      }

      if (login != null) {
         ArrayList<Ticket> tickets = login.tickets;
         if (tickets != null) {
            this.saveTickets(tickets);
         }
      }

      if (login != null) {
         Advertising advertising = login.advertising;
         if (advertising != null) {
            this.saveAdvertising(advertising);
         }
      }

      // Stores the full response, including the sections already saved one by one above.
      editor.putString("PREF_KEY_CURRENT_LOGIN", gson.toJson(loginResponse));
      editor.apply();
   }

   /**
    * saveInfo may pass a null list here, which is stored as the JSON literal null.
    */
   public void saveInbox(ArrayList<InboxMessage> inbox) {
      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_INBOX_MESSAGE", gson.toJson(inbox));
      editor.apply();
   }

   /**
    * Returns null, without parsing, when no user is saved or the stored text is empty; any other
    * text is parsed by Gson as a User.
    */
   public User getUser() {
      String jsonUser = prefs.getString("PREF_KEY_USER", "");
      return jsonUser != null && jsonUser.length() != 0 ? (User)gson.fromJson(jsonUser, User.class) : (User)null;
   }

   /**
    * With nothing stored, '{}' is parsed, so this returns a fresh Rate with no fields set from
    * JSON rather than null.
    */
   public Rate getRate() {
      String jsonRate = prefs.getString("PREF_KEY_RATE", "{}");
      return (Rate)gson.fromJson(jsonRate, Rate.class);
   }

   /**
    * Same default as getRate: with no popup saved, an empty Popup object is returned.
    */
   public Popup getPopUp() {
      String jsonPopUp = prefs.getString("PREF_KEY_POP_UP", "{}");
      return (Popup)gson.fromJson(jsonPopUp, Popup.class);
   }

   /**
    * Reads the calculator that saveInfo stores; the not-null check throws IllegalStateException if
    * the stored JSON is the literal null.
    */
   public Calculator getConfig() {
      String jsonCalculator = prefs.getString("PREF_KEY_CALCULATOR", "{}");
      Object calculator = gson.fromJson(jsonCalculator, Calculator.class);
      Intrinsics.checkExpressionValueIsNotNull(calculator, "gson.fromJson<Calculator\u2026, Calculator::class.java)");
      return (Calculator)calculator;
   }

   /**
    * Reads the bike KML that saveInfo stores only when its updated flag is false.
    */
   public KmlDocument getKmlBike() {
      String jsonKmlBike = prefs.getString("PREF_KEY_KML_BIKE", "{}");
      return (KmlDocument)gson.fromJson(jsonKmlBike, KmlDocument.class);
   }

   /**
    * Reads the parking KML; it shares the KmlDocument type with the bike document but uses a
    * separate key.
    */
   public KmlDocument getKmlParking() {
      String jsonKmlParking = prefs.getString("PREF_KEY_KML_PARKING", "{}");
      return (KmlDocument)gson.fromJson(jsonKmlParking, KmlDocument.class);
   }

   /**
    * A null list throws NullPointerException instead of being stored as JSON null.
    */
   public void saveHeatMaps(ArrayList<HeatmapPoint> heatMaps) {
      if (heatMaps == null) {
         Intrinsics.checkNotNullParameter(null, "heatMaps");
         throw null;
      }

      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_HEAT_MAP", gson.toJson(heatMaps));
      editor.apply();
   }

   /**
    * Example: with no key stored, the default '[]' is parsed into an empty ArrayList, so callers
    * get a list rather than null.
    */
   public ArrayList<HeatmapPoint> getHeatMaps() {
      String jsonHeatMaps = prefs.getString("PREF_KEY_HEAT_MAP", "[]");
      Object heatMaps = gson.fromJson(jsonHeatMaps, new HeatMapListToken().getType());
      Intrinsics.checkExpressionValueIsNotNull(heatMaps, "gson.fromJson(jsonMakerMap, listTypeMakerMap)");
      return (ArrayList<HeatmapPoint>)heatMaps;
   }

   /**
    * Reads the key with the double underscore written by saveMapPlot; '{}' gives an empty
    * PlotHolder when nothing is stored.
    */
   public PlotHolder getMapPlot() {
      String jsonConfiguration = prefs.getString("PREF_KEY__MAP_PLOT", "{}");
      Object mapPlot = gson.fromJson(jsonConfiguration, PlotHolder.class);
      Intrinsics.checkExpressionValueIsNotNull(mapPlot, "gson.fromJson(jsonConfig\u2026ion, MapPlot::class.java)");
      return (PlotHolder)mapPlot;
   }

   /**
    * This getter has no not-null check, so a stored JSON null, which saveInbox writes for a null
    * list, comes back as null.
    */
   public ArrayList<InboxMessage> getInbox() {
      String jsonInbox = prefs.getString("PREF_KEY_INBOX_MESSAGE", "[]");
      return (ArrayList<InboxMessage>)gson.fromJson(jsonInbox, (new InboxListToken()).getType());
   }

   /**
    * The not-null check throws IllegalStateException if the stored value is the JSON literal null.
    */
   public ArrayList<Vehicle> getVehicles() {
      String jsonVehicle = prefs.getString("PREF_KEY_VEHICLE", "[]");
      Object vehicles = gson.fromJson(jsonVehicle, (new VehicleListToken()).getType());
      Intrinsics.checkExpressionValueIsNotNull(vehicles, "gson.fromJson(jsonVehicle, listTypeVehicle)");
      return (ArrayList<Vehicle>)vehicles;
   }

   /**
    * Reads the list that saveInfo writes inline under PREF_KEY_PARKINGMETER, since no separate
    * save method exists for it.
    */
   public ArrayList<MakerMap> getParkingMeters() {
      String jsonParkingMeters = prefs.getString("PREF_KEY_PARKINGMETER", "[]");
      Type makerMapListType = new ParkingMeterListToken().getType();
      Object parkingMeters = gson.fromJson(jsonParkingMeters, makerMapListType);
      Intrinsics.checkExpressionValueIsNotNull(parkingMeters, "gson.fromJson(jsonString\u2026kerMap, makerMapListType)");
      return (ArrayList<MakerMap>)parkingMeters;
   }

   /**
    * The result is not null-checked, and with nothing stored it is an empty list parsed from '[]'.
    */
   public ArrayList<Info> getScreenLanguages() {
      String jsonScreenLanguages = prefs.getString("PREF_KEY_SCREEN_LANGUAGES", "[]");
      return (ArrayList<Info>)gson.fromJson(jsonScreenLanguages, (new ScreenLanguageListToken()).getType());
   }

   /**
    * Takes an info response apart the way saveLogin does. Each non-null section of
    * infoResponse.info goes to its own key, some through save methods and some through an inline
    * editor, and the whole response is stored last under PREF_KEY_CURRENT_INFO. A null response
    * throws; a null info skips every section but still stores the response.
    */
   public void saveInfo(InfoResponse infoResponse) {
      if (infoResponse == null) {
         Intrinsics.checkNotNullParameter(null, "infoResponse");
         throw null;
      }

      Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
      SharedPreferences.Editor editor = prefs.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      InfoResponse.InfoData info = infoResponse.info;
      if (info != null) {
         ArrayList<MakerMap> agents = info.agents;
         if (agents != null) {
            this.saveAgents(agents);
         }
      }

      if (info != null) {
         ArrayList<MakerMap> parkingMeter = info.parkingMeter;
         if (parkingMeter != null) {
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor resultEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(resultEditor, "editor");
            resultEditor.putString("PREF_KEY_PARKINGMETER", gson.toJson(parkingMeter));
            resultEditor.apply();
         }
      }

      if (info != null) {
         ArrayList<MakerMap> pos = info.pos;
         if (pos != null) {
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor resultEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(resultEditor, "editor");
            resultEditor.putString("PREF_KEY_POS", gson.toJson(pos));
            resultEditor.apply();
         }
      }

      if (info != null) {
         ArrayList<HeatmapPoint> heatMaps = info.heatMap;
         if (heatMaps != null) {
            this.saveHeatMaps(heatMaps);
         }
      }

      if (info != null) {
         PlotHolder plot = info.map;
         if (plot != null) {
            this.saveMapPlot(plot);
         }
      }

      // The parking KML is stored only when its updated flag is false. Before saving, created is
      // copied into summary, which also changes the caller's object.
      if (info != null) {
         KmlDocument kml = info.zaeKml;
         if (kml != null && !kml.updated) {
            kml.summary = kml.created;
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor kmlEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(kmlEditor, "editor");
            kmlEditor.putString("PREF_KEY_KML_PARKING", gson.toJson(kml));
            kmlEditor.apply();
         }
      }

      if (info != null) {
         ProjectInfo configuration = info.configuration;
         if (configuration != null) {
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor resultEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(resultEditor, "editor");
            resultEditor.putString("PREF_KEY_CONFIGURATION", gson.toJson(configuration));
            resultEditor.apply();
         }
      }

      // Same rule for the bike KML, except that created is copied into label instead of summary,
      // so the two documents hold that value in different fields.
      if (info != null) {
         KmlDocument kml = info.kml;
         if (kml != null && !kml.updated) {
            kml.label = kml.created;
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor kmlEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(kmlEditor, "editor");
            kmlEditor.putString("PREF_KEY_KML_BIKE", gson.toJson(kml));
            kmlEditor.apply();
         }
      }

      // Rates are saved here whenever present, and again in the user block below, which writes the
      // same object to the same key.
      if (info != null) {
         Rate rate = info.rates;
         if (rate != null) {
            this.saveRate(rate);
         }
      }

      if (info != null) {
         ArrayList<Info> screenLanguages = info.screenLanguages;
         if (screenLanguages != null) {
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor resultEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(resultEditor, "editor");
            resultEditor.putString("PREF_KEY_SCREEN_LANGUAGES", gson.toJson(screenLanguages));
            resultEditor.apply();
         }
      }

      if (info != null) {
         Calculator calculator = info.calculator;
         if (calculator != null) {
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor resultEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(resultEditor, "editor");
            resultEditor.putString("PREF_KEY_CALCULATOR", gson.toJson(calculator));
            resultEditor.apply();
         }
      }

      if (info != null) {
         ArrayList<Photo> creditCardBrands = info.creditCardBrands;
         if (creditCardBrands != null) {
            Intrinsics.checkExpressionValueIsNotNull(prefs, "mPrefs");
            SharedPreferences.Editor resultEditor = prefs.edit();
            Intrinsics.checkExpressionValueIsNotNull(resultEditor, "editor");
            resultEditor.putString("PREF_KEY_CARD_BRANDS", gson.toJson(creditCardBrands));
            resultEditor.apply();
         }
      }

      if (info != null) {
         Popup popUp = info.popup;
         if (popUp != null) {
            this.savePopUp(popUp);
         }
      }

      if (info != null) {
         ArrayList<CreditCard> creditCards = info.creditCards;
         if (creditCards != null) {
            this.saveCreditCards(creditCards);
         }
      }

      User user;
      ArrayList<Vehicle> vehicles;
      Advertising advertising;
      // The user-specific sections are stored only when the response carries a user. Without one,
      // the stored vehicles, problems, inbox, friends, tickets and advertising keep their earlier
      // values.
      if ((info != null ? info.user : null) != null) {
         vehicles = info.vehicles;
         if (vehicles != null) {
            this.saveVehicles(vehicles);
         }

         user = info.user;
         if (user != null) {
            this.saveUser(user);
         }

         Rate rate = info.rates;
         if (rate != null) {
            this.saveRate(rate);
         }

         // Problems and inbox are saved without a null check, so a missing section replaces the
         // stored value with the JSON literal null.
         Problems problems = info.problems;
         this.saveProblem(problems);

         ArrayList<InboxMessage> inbox = info.inboxMessages;
         this.saveInbox(inbox);

         ArrayList<Object> friends = info.friends;
         if (friends != null) {
            this.saveFriends(friends);
         }

         ArrayList<Ticket> tickets = info.tickets;
         if (tickets != null) {
            this.saveTickets(tickets);
         }

         advertising = info.advertising;
         if (advertising != null) {
            this.saveAdvertising(advertising);
         }
      }

      // Like saveLogin, this stores the whole response last, with the editor opened at the start
      // of the method.
      editor.putString("PREF_KEY_CURRENT_INFO", gson.toJson(infoResponse));
      editor.apply();
   }

   /**
    * Returns the response last stored by saveInfo. Keys such as the user or vehicles may be newer
    * if saveLogin ran afterwards, because saveLogin never touches this key.
    */
   public InfoResponse getCurrentInfo() {
      String jsonCurrentInfo = prefs.getString("PREF_KEY_CURRENT_INFO", "");
      return (InfoResponse)gson.fromJson(jsonCurrentInfo, InfoResponse.class);
   }

   /**
    * A null image throws NullPointerException; any other string is stored as given.
    */
   public void setProfileImage(String image) {
      if (image == null) {
         Intrinsics.checkNotNullParameter(null, "image");
         throw null;
      }

      SharedPreferences preferences = prefs;
      Intrinsics.checkExpressionValueIsNotNull(preferences, "mPrefs");
      SharedPreferences.Editor editor = preferences.edit();
      Intrinsics.checkExpressionValueIsNotNull(editor, "editor");
      editor.putString("PREF_KEY_IMAGE_PROFILE", image);
      editor.apply();
   }

   /**
    * Here the default is the empty string rather than '[]', and the parsed result is returned
    * without a not-null check.
    */
   public ArrayList<CreditCard> getCreditCards() {
      String jsonBrandCards = prefs.getString("PREF_KEY_CREDIT_CARD", "");
      return (ArrayList<CreditCard>)gson.fromJson(jsonBrandCards, (new CreditCardListToken()).getType());
   }

   /**
    * With nothing stored, '[]' gives an empty list; a stored JSON null fails the not-null check.
    */
   public ArrayList<Ticket> getTickets() {
      String jsonTicket = prefs.getString("PREF_KEY_TICKET", "[]");
      Object tickets = gson.fromJson(jsonTicket, (new TicketListToken()).getType());
      Intrinsics.checkExpressionValueIsNotNull(tickets, "gson.fromJson(jsonTicket, listTypeTicket)");
      return (ArrayList<Ticket>)tickets;
   }

   /**
    * Reads the configuration that saveInfo stores inline; '{}' yields an empty ProjectInfo when
    * none is saved.
    */
   public ProjectInfo getConfiguration() {
      String jsonConfiguration = prefs.getString("PREF_KEY_CONFIGURATION", "{}");
      Object configuration = gson.fromJson(jsonConfiguration, ProjectInfo.class);
      Intrinsics.checkExpressionValueIsNotNull(configuration, "gson.fromJson(jsonConfig\u2026onfiguration::class.java)");
      return (ProjectInfo)configuration;
   }

   /**
    * Parses a map from string to string through ImageMapToken; with nothing stored, '{}' gives an
    * empty map.
    */
   public HashMap<String, String> getImages() {
      String jsonImages = prefs.getString("PREF_KEY_IMAGES", "{}");
      Type imagesMapType = new ImageMapToken().getType();
      return (HashMap<String, String>)gson.fromJson(jsonImages, imagesMapType);
   }

   /**
    * Map values are AppConstants.PlateRecord; the not-null check throws if the stored JSON is the
    * literal null.
    */
   public HashMap<String, AppConstants.PlateRecord> getAlarms() {
      String jsonAlarms = prefs.getString("PREF_KEY_ALARMS", "{}");
      Type hashMapAlarms = new AlarmMapToken().getType();
      Object alarms = gson.fromJson(jsonAlarms, hashMapAlarms);
      Intrinsics.checkExpressionValueIsNotNull(alarms, "gson.fromJson(jsonAlarms, hashMapAlarms)");
      return (HashMap<String, AppConstants.PlateRecord>)alarms;
   }
}
