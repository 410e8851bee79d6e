/*
 * Holds one parking record, filled from JSON by Gson through the @SerializedName keys and moved
 * between Android components as a Parcelable. Every instance field is final, so a record never
 * changes after construction. writeToParcel and ParkingRecordCreator.createFromParcel share one
 * field order, the constructor's, which differs from the declaration order. The two nullable
 * Integers, id and type, carry presence flags.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ParkingRecord implements Parcelable {
  public static final Parcelable.Creator CREATOR = new ParkingRecordCreator();
  
  @Expose
  @SerializedName("activationCode")
  public final String activationCode;
  
  @Expose
  @SerializedName("date")
  public final String date;
  
  @Expose
  @SerializedName("id")
  public final Integer id;
  
  @Expose
  @SerializedName("latitude")
  public final String latitude;
  
  @Expose
  @SerializedName("location")
  public final String location;
  
  @Expose
  @SerializedName("longitude")
  public final String longitude;
  
  @Expose
  @SerializedName("plate")
  public final String plate;
  
  @Expose
  @SerializedName("polyline")
  public final String polyline;
  
  @Expose
  @SerializedName("price")
  public final String price;
  
  @Expose
  @SerializedName("time")
  public final String time;
  
  @Expose
  @SerializedName("type")
  public final Integer type;
  
  @Expose
  @SerializedName("usageTime")
  public final String usageTime;
  
  public ParkingRecord() {
    // Builds a record with empty strings, and with id and type set to 0 rather than null; the
    // arguments follow the constructor order, date first.
    this("", Integer.valueOf(0), "", "", "", "", "", "", Integer.valueOf(0), "", "", "");
  }
  
  public int describeContents() {
    return 0;
  }
  
  public final String getDate() {
    return this.date;
  }
  
  public final String getPlate() {
    return this.plate;
  }
  
  public final String getTime() {
    return this.time;
  }
  
  public final Integer getType() {
    return this.type;
  }
  
  public ParkingRecord(String date, Integer id, String latitude, String longitude, String plate, String polyline, String price, String time, Integer type, String usageTime, String location, String activationCode) {
    this.date = date;
    this.id = id;
    this.latitude = latitude;
    this.longitude = longitude;
    this.plate = plate;
    this.polyline = polyline;
    this.price = price;
    this.time = time;
    this.type = type;
    this.usageTime = usageTime;
    this.location = location;
    this.activationCode = activationCode;
  }
  
  /**
   * Writes in constructor order, date first and activationCode last; createFromParcel depends on
   * exactly this order, so a change to one side needs the same change to the other.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.date);
    // Nullable values are preceded by a presence flag (1 = present, 0 = null).
    Integer id = this.id;
    if (id != null) {
      parcel.writeInt(1);
      parcel.writeInt(id.intValue());
    } else {
      parcel.writeInt(0);
    } 
    parcel.writeString(this.latitude);
    parcel.writeString(this.longitude);
    parcel.writeString(this.plate);
    parcel.writeString(this.polyline);
    parcel.writeString(this.price);
    parcel.writeString(this.time);
    Integer type = this.type;
    if (type != null) {
      parcel.writeInt(1);
      parcel.writeInt(type.intValue());
    } else {
      parcel.writeInt(0);
    } 
    parcel.writeString(this.usageTime);
    parcel.writeString(this.location);
    parcel.writeString(this.activationCode);
  }
  
  public static final class ParkingRecordCreator implements Parcelable.Creator {
    /**
     * Arguments are evaluated left to right, matching the write order. A null id was written as
     * the single flag 0, so reading that 0 skips the value read, and the next readString yields
     * latitude, which keeps the stream aligned.
     */
    public final Object createFromParcel(Parcel parcel) {
      return new ParkingRecord(parcel.readString(), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null,
          parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readString(),
          parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null, parcel.readString(),
          parcel.readString(), parcel.readString());
    }
    
    /**
     * Returns an array of nulls of the requested size, for parcelling arrays of records.
     */
    public final Object[] newArray(int size) {
      return new ParkingRecord[size];
    }
  }
}
