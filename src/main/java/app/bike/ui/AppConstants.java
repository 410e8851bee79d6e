/*
 * Holds the app's shared keys, status codes and mutable global state behind a singleton INSTANCE
 * whose getters mostly return the same literals as the constants. Two static LinkedHashMaps act as
 * process-wide stores: vehiclesByPlate is rewritten, keyed by license plate, by the tick listeners
 * and VehicleTimer on each timer update, and statusByKey holds StatusFlag entries. The nested
 * Vehicle, PlateRecord and StatusFlag classes are mutable records whose mask-taking constructors
 * substitute defaults for selected arguments. All static fields belong to the class, so every
 * caller sees the same values whether it goes through INSTANCE or not.
 */
package app.bike.ui;

import android.os.CountDownTimer;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class AppConstants
{
  public static final AppConstants INSTANCE = new AppConstants();
  public static final String BIKE_RATE_KEY = "bikeRate";
  public static final String BILLET_KEY = "billet";
  public static final String CARD_DEFAULT_KEY = "cardDefault";
  public static final String CARD_TYPE_KEY = "cardType";
  public static final String CREDIT_CARD_KEY = "creditCard";
  /**
   * Static and mutable; setCurrentCode and getCurrentCode share this one process-wide value, which
   * starts at 0.
   */
  public static int currentCode;
  /**
   * Same value as STATUS_RENTING, so a status equal to the default cannot be told apart from
   * renting.
   */
  public static final int DEFAULT_STATUS = 7;
  public static final String EDIT_CPF_KEY = "edit_cpf";
  public static final String ELDERLY_BONUS_KEY = "idosoBonus";
  public static final String EXTRA_PAYMENT_KEY = "EXTRA_PAYMENT";
  public static final String IS_PARK_KEY = "isPark";
  public static final String LOCATION_KEY = "location";
  public static final String LOCATION_VEHICLE_KEY = "location_vehicle";
  public static final int MAX_RETRY_COUNT = 10;
  public static final String POSITION_KEY = "position";
  public static final int RESULT_CODE = 2122;
  /** Request code of the screens the options menu opens for a result (contact, elderly). */
  public static final int REQUEST_PERMISSION_LOCATION = 1001;
  public static final String SINGLE_PASS_KEY = "singlePass";
  public static final int STATUS_ERROR = 6;
  public static final int STATUS_IDLE = 2;
  public static final int STATUS_LOCKED = 4;
  public static final int STATUS_PAUSED = 3;
  public static boolean statusPaused;
  public static final int STATUS_RENTING = 7;
  /**
   * getStatusMap returns this same instance, so entries added by any caller are seen by all, and
   * iteration keeps insertion order.
   */
  public static Map<String, StatusFlag> statusByKey = new LinkedHashMap();
  public static final String TICKET_KEY = "ticket";
  public static final int REQUEST_QRCODE = 101;
  public static final String UNLOCK_SUCCESS_KEY = "unlock_success";
  public static final String USAGE_HISTORY_KEY = "UsageHistory";
  public static final String VEHICLES_KEY = "vehicles";
  public static final String VEHICLE_ENUM_KEY = "VehicleEnum";
  public static final String VEHICLE_KEY = "vehicle";
  public static final String ZAE_RATE_KEY = "ZaeRate";
  /**
   * Keyed by Vehicle.licensePlate; each tick stores the same Vehicle object again, so the entry
   * reflects that vehicle's latest mutated fields.
   */
  public static Map<String, Vehicle> vehiclesByPlate = new LinkedHashMap();

  static
  {
    new LinkedHashMap();
    new LinkedHashMap();
    Double.valueOf(-22.856586D);
    Double.valueOf(-43.229232D);
  }

  public final int getCurrentCode()
  {
    return currentCode;
  }

  /**
   * Returns 7, which equals both DEFAULT_STATUS and STATUS_RENTING.
   */
  public final int getDefaultStatus()
  {
    return 7;
  }

  public final int getResultCode()
  {
    return 2122;
  }

  public final String getUnlockSuccessKey()
  {
    return "unlock_success";
  }

  public static final Map<String, StatusFlag> getStatusMap()
  {
    return statusByKey;
  }

  public static final Map<String, Vehicle> getVehicleMap()
  {
    return vehiclesByPlate;
  }

  public final int getUnlockRequestCode()
  {
    return 101;
  }

  public final void setCurrentCode(int code)
  {
    currentCode = code;
  }

  public final String getBikeRateKey()
  {
    return "bikeRate";
  }

  public final String getBilletKey()
  {
    return "billet";
  }

  public final String getCardDefaultKey()
  {
    return "cardDefault";
  }

  public final String getCardTypeKey()
  {
    return "cardType";
  }

  public final String getCreditCardKey()
  {
    return "creditCard";
  }

  public final int getMaxRetryCount()
  {
    return 10;
  }

  public final String getEditCpfKey()
  {
    return "edit_cpf";
  }

  /**
   * Returns the STATUS_PAUSED code 3, not the statusPaused boolean field.
   */
  public final int getStatusPaused()
  {
    return 3;
  }

  public final String getElderlyBonusKey()
  {
    return "idosoBonus";
  }

  public final String getLocationKey()
  {
    return "location";
  }

  public final String getLocationVehicleKey()
  {
    return "location_vehicle";
  }

  public final String getIsParkKey()
  {
    return "isPark";
  }

  public final String getExtraPaymentKey()
  {
    return "EXTRA_PAYMENT";
  }

  public final String getPositionKey()
  {
    return "position";
  }

  public final int getStatusIdle()
  {
    return 2;
  }

  public final String getSinglePassKey()
  {
    return "singlePass";
  }

  public final String getTicketKey()
  {
    return "ticket";
  }

  public final String getUsageHistoryKey()
  {
    return "UsageHistory";
  }

  public final int getStatusLocked()
  {
    return 4;
  }

  public final int getStatusError()
  {
    return 6;
  }

  public final int getStatusRenting()
  {
    return 7;
  }

  public final String getVehicleKey()
  {
    return "vehicle";
  }

  public final String getVehiclesKey()
  {
    return "vehicles";
  }

  public final String getVehicleEnumKey()
  {
    return "VehicleEnum";
  }

  public final String getZaeRateKey()
  {
    return "ZaeRate";
  }

  /**
   * Mutable timer state for one vehicle; elapsed holds milliseconds counted up by the chronometer
   * listeners, or milliseconds still remaining while VehicleTimer.startCountdown drives it.
   */
  public final static class Vehicle {

    public long startedAt;

    public VehicleTimer timer;

    public long elapsed;

    public boolean running;

    public String licensePlate;

    /**
     * The active CountDownTimer; startCountdown cancels any previous one before replacing it.
     */
    public CountDownTimer countDown;

    /**
     * Wall-clock end of the countdown in epoch milliseconds, set by startCountdown as current time
     * plus elapsed.
     */
    public long endTime;

    // Each set bit of mask replaces the matching argument with its default value
    public Vehicle(long startedAt, VehicleTimer timer, long elapsed, boolean running, String licensePlate, CountDownTimer countDown, long endTime, long extra, int mask) {
        // Bit 0x10 is never tested, so licensePlate has no default, and extra is ignored; for
        // example mask 0x6F gives startedAt 0, a new VehicleTimer, elapsed 0, running false,
        // countDown null and endTime 0.
        if ((mask & 1) != 0) {
            startedAt = 0L;
        }
        if ((mask & 2) != 0) {
            timer = new VehicleTimer();
        }
        if ((mask & 4) != 0) {
            elapsed = 0L;
        }
        if ((mask & 8) != 0) {
            running = false;
        }
        if ((mask & 0x20) != 0) {
            countDown = null;
        }
        if ((mask & 0x40) != 0) {
            endTime = 0L;
        }
        // Checked after the defaults are applied, so no mask value rescues a null plate; it fails
        // through Intrinsics before any field is assigned.
        if (licensePlate == null) {
            Intrinsics.checkNotNullParameter(null, "licensePlate");
            throw null;
        }
        this.startedAt = startedAt;
        this.timer = timer;
        this.elapsed = elapsed;
        this.running = running;
        this.licensePlate = licensePlate;
        this.countDown = countDown;
        this.endTime = endTime;
    }

  }

  public final static class PlateRecord {

    public String licensePlate;

    public boolean active;

    public int status;

    public int timeoutMinutes;

    public long timestamp;

    // Each set bit of mask replaces the matching argument with its default value
    public PlateRecord(String licensePlate, boolean active, int status, int timeoutMinutes, long timestamp, int mask) {
        // Bit 1 is never tested, so the plate always comes from the argument; mask 0x1E gives
        // active false, status 0, timeoutMinutes 15 and timestamp 0.
        if ((mask & 2) != 0) {
            active = false;
        }
        if ((mask & 4) != 0) {
            status = 0;
        }
        if ((mask & 8) != 0) {
            timeoutMinutes = 15;
        }
        if ((mask & 0x10) != 0) {
            timestamp = 0L;
        }
        if (licensePlate == null) {
            Intrinsics.checkNotNullParameter(null, "licensePlate");
            throw null;
        }
        this.licensePlate = licensePlate;
        this.active = active;
        this.status = status;
        this.timeoutMinutes = timeoutMinutes;
        this.timestamp = timestamp;
    }

  }

  /**
   * Value type stored in statusByKey; the mask constructor forces enabled to false when bit 1 is
   * set and ignores extra, so StatusFlag(true, x, 1) is disabled.
   */
  public final static class StatusFlag
  {
    public boolean enabled;

    public StatusFlag()
    {
      this.enabled = false;
    }

    public StatusFlag(boolean enabled, boolean extra, int mask)
    {
      this.enabled = (mask & 1) != 0 ? false : enabled;
    }
  }
}
