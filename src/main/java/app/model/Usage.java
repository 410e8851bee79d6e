/*
 * Holds one usage record of 22 values, filled from JSON by Gson and moved between Android
 * components as a Parcelable. writeToParcel and UsageCreator.createFromParcel walk all 22 fields
 * in constructor order, and equals, hashCode and toString cover the same 22 fields. A new field
 * therefore has to be added to each of these and to the constructor, or round trips and equality
 * fall out of step. Plain booleans travel as ints 1 or 0, and only the two wrapper-typed fields,
 * longitude and isIncreasing, carry a presence flag in the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Usage implements Parcelable {
  public static final Parcelable.Creator CREATOR = new UsageCreator();
  
  @Expose
  @SerializedName("actived")
  public final boolean actived;
  
  @Expose
  @SerializedName("cardCode")
  public final String cardCode;
  
  @Expose
  @SerializedName("created")
  public final String created;
  
  @Expose
  @SerializedName("enableDisable")
  public final boolean enableDisable;
  
  @Expose
  @SerializedName("expiration")
  public final String expiration;
  
  /**
   * Unlike the JSON-mapped fields, carries no Gson annotation. It is set only through the
   * constructor, which the no-argument constructor fills with 0, yet it still takes part in
   * equals, hashCode and the parcel.
   */
  public final long expirationTime;
  
  @Expose
  @SerializedName("isIncreasing")
  public final Boolean isIncreasing;
  
  @Expose
  @SerializedName("jorneyStatus")
  public final int jorneyStatus;
  
  @Expose
  @SerializedName("latitude")
  public final double latitude;
  
  @Expose
  @SerializedName("longitude")
  public final Double longitude;
  
  /**
   * Like expirationTime, has no Gson annotation and is set here only by the constructor.
   */
  public final long myTimer;
  
  @Expose
  @SerializedName("parkingDescription")
  public final String parkingDescription;
  
  @Expose
  @SerializedName("parkingType")
  public final String parkingType;
  
  @Expose
  @SerializedName("price")
  public final double price;
  
  @Expose
  @SerializedName("renewal")
  public final boolean renewal;
  
  @Expose
  @SerializedName("ruleTime")
  public final int ruleTime;
  
  @Expose
  @SerializedName("situationFlag")
  public final int situationFlag;
  
  @Expose
  @SerializedName("time")
  public final String time;
  
  @Expose
  @SerializedName("timeLeft")
  public final int timeLeft;
  
  @Expose
  @SerializedName("timer")
  public final long timer;
  
  @Expose
  @SerializedName("usageToken")
  public final String usageToken;
  
  /**
   * The only non-final field, so it alone can change after construction. Because equals and
   * hashCode read it, changing it alters the hash of an instance already held as a key in a
   * hash-based collection.
   */
  @Expose
  @SerializedName("wapCode")
  public int wapCode;
  
  public Usage() {
    // Zeroes every number, uses "" for strings, 0.0 for longitude and false for booleans, and
    // leaves isIncreasing null; the argument order is the constructor's, not the declaration
    // order.
    this(0, 0, "", "", "", 0, 0, 0.0D, Double.valueOf(0.0D), 0.0D, "", false, "", "", null, 0L, false, false, "", 0L, 0L, 0);
  }
  
  public int describeContents() {
    return 0;
  }
  
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof Usage) {
        Usage usage = (Usage) other;
        // Doubles use Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which agrees
        // with the bit-based hashing in hashCode. Wrappers and strings go through
        // Intrinsics.areEqual, where two nulls count as equal.
        if (this.wapCode == usage.wapCode && this.timeLeft == usage.timeLeft
            && Intrinsics.areEqual(this.time, usage.time)
            && Intrinsics.areEqual(this.parkingDescription, usage.parkingDescription)
            && Intrinsics.areEqual(this.parkingType, usage.parkingType) && this.situationFlag == usage.situationFlag
            && this.ruleTime == usage.ruleTime && Double.compare(this.price, usage.price) == 0
            && Intrinsics.areEqual(this.longitude, usage.longitude) && Double.compare(this.latitude, usage.latitude) == 0
            && Intrinsics.areEqual(this.expiration, usage.expiration) && this.enableDisable == usage.enableDisable
            && Intrinsics.areEqual(this.created, usage.created) && Intrinsics.areEqual(this.cardCode, usage.cardCode)
            && Intrinsics.areEqual(this.isIncreasing, usage.isIncreasing) && this.timer == usage.timer
            && this.actived == usage.actived && this.renewal == usage.renewal
            && Intrinsics.areEqual(this.usageToken, usage.usageToken) && this.myTimer == usage.myTimer
            && this.expirationTime == usage.expirationTime && this.jorneyStatus == usage.jorneyStatus) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  public int hashCode() {
    // Combines the fields in the order equals lists them, multiplying by 31 between steps and
    // counting null references as 0.
    int result = (this.wapCode * 31 + this.timeLeft) * 31;
    String str = this.time;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    str = this.parkingDescription;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    str = this.parkingType;
    result = (((result + (str != null ? str.hashCode() : 0)) * 31 + this.situationFlag) * 31 + this.ruleTime) * 31;
    // A double is hashed by folding its 64 raw bits into 32: >>> binds tighter than ^, so this
    // computes bits ^ (bits >>> 32), and the int cast keeps the low half. Example: 1.0 has bits
    // 0x3FF0000000000000, which fold to 0x3FF00000.
    long bits = Double.doubleToLongBits(this.price);
    Double longitude = this.longitude;
    result = ((result + (int) (bits ^ bits >>> 32)) * 31 + (longitude != null ? longitude.hashCode() : 0)) * 31;
    bits = Double.doubleToLongBits(this.latitude);
    str = this.expiration;
    result = ((result + (int) (bits ^ bits >>> 32)) * 31 + (str != null ? str.hashCode() : 0)) * 31;
    result = (result + (this.enableDisable ? 1 : 0)) * 31;
    str = this.created;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    str = this.cardCode;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    Boolean bool = this.isIncreasing;
    result = (result + (bool != null ? bool.hashCode() : 0)) * 31;
    // Longs are folded the same way; timer 0x100000001, for instance, gives 0x100000001 ^ 0x1 =
    // 0x100000000, whose low 32 bits are 0. Booleans add 1 or 0.
    result = ((result + (int) (this.timer ^ this.timer >>> 32)) * 31 + (this.actived ? 1 : 0)) * 31;
    result = (result + (this.renewal ? 1 : 0)) * 31;
    str = this.usageToken;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    return ((result + (int) (this.myTimer ^ this.myTimer >>> 32)) * 31
        + (int) (this.expirationTime ^ this.expirationTime >>> 32)) * 31 + this.jorneyStatus;
  }
  
  /**
   * Prints the fields in constructor order under their field names, and null strings or wrappers
   * appear as "null".
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Usage(wapCode=");
    stringBuilder.append(this.wapCode);
    stringBuilder.append(", timeLeft=");
    stringBuilder.append(this.timeLeft);
    stringBuilder.append(", time=");
    stringBuilder.append(this.time);
    stringBuilder.append(", parkingDescription=");
    stringBuilder.append(this.parkingDescription);
    stringBuilder.append(", parkingType=");
    stringBuilder.append(this.parkingType);
    stringBuilder.append(", situationFlag=");
    stringBuilder.append(this.situationFlag);
    stringBuilder.append(", ruleTime=");
    stringBuilder.append(this.ruleTime);
    stringBuilder.append(", price=");
    stringBuilder.append(this.price);
    stringBuilder.append(", longitude=");
    stringBuilder.append(this.longitude);
    stringBuilder.append(", latitude=");
    stringBuilder.append(this.latitude);
    stringBuilder.append(", expiration=");
    stringBuilder.append(this.expiration);
    stringBuilder.append(", enableDisable=");
    stringBuilder.append(this.enableDisable);
    stringBuilder.append(", created=");
    stringBuilder.append(this.created);
    stringBuilder.append(", cardCode=");
    stringBuilder.append(this.cardCode);
    stringBuilder.append(", isIncreasing=");
    stringBuilder.append(this.isIncreasing);
    stringBuilder.append(", timer=");
    stringBuilder.append(this.timer);
    stringBuilder.append(", actived=");
    stringBuilder.append(this.actived);
    stringBuilder.append(", renewal=");
    stringBuilder.append(this.renewal);
    stringBuilder.append(", usageToken=");
    stringBuilder.append(this.usageToken);
    stringBuilder.append(", myTimer=");
    stringBuilder.append(this.myTimer);
    stringBuilder.append(", expirationTime=");
    stringBuilder.append(this.expirationTime);
    stringBuilder.append(", jorneyStatus=");
    stringBuilder.append(this.jorneyStatus);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
  
  /**
   * Writes in constructor order, and UsageCreator reads in this exact order, so any change here
   * needs the same change there. Primitive booleans are written as an int 1 or 0 with no presence
   * flag, since they cannot be null.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.wapCode);
    parcel.writeInt(this.timeLeft);
    parcel.writeString(this.time);
    parcel.writeString(this.parkingDescription);
    parcel.writeString(this.parkingType);
    parcel.writeInt(this.situationFlag);
    parcel.writeInt(this.ruleTime);
    parcel.writeDouble(this.price);
    // Nullable values are preceded by a presence flag (1 = present, 0 = null).
    Double longitude = this.longitude;
    if (longitude != null) {
      parcel.writeInt(1);
      parcel.writeDouble(longitude.doubleValue());
    } else {
      parcel.writeInt(0);
    } 
    parcel.writeDouble(this.latitude);
    parcel.writeString(this.expiration);
    parcel.writeInt(this.enableDisable ? 1 : 0);
    parcel.writeString(this.created);
    parcel.writeString(this.cardCode);
    Boolean isIncreasing = this.isIncreasing;
    if (isIncreasing != null) {
      parcel.writeInt(1);
      parcel.writeInt(isIncreasing.booleanValue() ? 1 : 0);
    } else {
      parcel.writeInt(0);
    } 
    parcel.writeLong(this.timer);
    parcel.writeInt(this.actived ? 1 : 0);
    parcel.writeInt(this.renewal ? 1 : 0);
    parcel.writeString(this.usageToken);
    parcel.writeLong(this.myTimer);
    parcel.writeLong(this.expirationTime);
    parcel.writeInt(this.jorneyStatus);
  }
  
  public Usage(int wapCode, int timeLeft, String time, String parkingDescription, String parkingType, int situationFlag, int ruleTime, double price, Double longitude, double latitude, String expiration, boolean enableDisable, String created, String cardCode, Boolean isIncreasing, long timer, boolean actived, boolean renewal, String usageToken, long myTimer, long expirationTime, int jorneyStatus) {
    this.wapCode = wapCode;
    this.timeLeft = timeLeft;
    this.time = time;
    this.parkingDescription = parkingDescription;
    this.parkingType = parkingType;
    this.situationFlag = situationFlag;
    this.ruleTime = ruleTime;
    this.price = price;
    this.longitude = longitude;
    this.latitude = latitude;
    this.expiration = expiration;
    this.enableDisable = enableDisable;
    this.created = created;
    this.cardCode = cardCode;
    this.isIncreasing = isIncreasing;
    this.timer = timer;
    this.actived = actived;
    this.renewal = renewal;
    this.usageToken = usageToken;
    this.myTimer = myTimer;
    this.expirationTime = expirationTime;
    this.jorneyStatus = jorneyStatus;
  }
  
  public static final class UsageCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
      // Left-to-right argument evaluation keeps the reads in write order. Each nullable wrapper
      // costs one extra read: for isIncreasing, flag 1 then 0 gives Boolean.FALSE, and flag 0
      // gives null with no further read. Plain booleans read any nonzero int as true.
      return new Usage(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(),
          parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readDouble(),
          parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null, parcel.readDouble(),
          parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(),
          parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readLong(),
          parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readLong(),
          parcel.readLong(), parcel.readInt());
    }
    
    /**
     * Returns an array of nulls of the requested size, for parcelling arrays of usages.
     */
    public final Object[] newArray(int size) {
      return new Usage[size];
    }
  }
}
