/*
 * Holds one bike rate, read from JSON through Gson's @SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and BikeRateCreator.createFromParcel must walk
 * the twelve fields in the same order, and the nullable Boolean and Double fields each carry a
 * presence flag; if either side changes alone, every later read lands on the wrong value. equals
 * and hashCode both cover all twelve fields, so rates that differ in any field are unequal,
 * including a null versus an empty string.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class BikeRate implements Parcelable {
  /**
   * Android finds this creator through the public static CREATOR field when unparcelling a
   * BikeRate.
   */
  public static final Parcelable.Creator CREATOR = new BikeRateCreator();
  
  @Expose
  @SerializedName("description")
  public String description;
  
  @Expose
  @SerializedName("Id")
  public int id;
  
  @Expose
  @SerializedName("price")
  public String price;
  
  @Expose
  @SerializedName("priceCZAD")
  public String priceCZAD;
  
  @Expose
  @SerializedName("priceValue")
  public Double priceValue;
  
  @Expose
  @SerializedName("rateToken")
  public String rateToken;
  
  /**
   * The JSON key defaultRate is stored under a different field name here, and toString prints it
   * under that key.
   */
  @Expose
  @SerializedName("defaultRate")
  public Boolean selected;
  
  @Expose
  @SerializedName("defaultValue")
  public Boolean selectedValue;
  
  @Expose
  @SerializedName("subtitle")
  public String subtitle;
  
  @Expose
  @SerializedName("timeLabel")
  public String timeLabel;
  
  @Expose
  @SerializedName("title")
  public String title;
  
  @Expose
  @SerializedName("type")
  public String type;
  
  public int describeContents() {
    return 0;
  }
  
  public final String getPrice() {
    return this.price;
  }
  
  public final String getTitle() {
    return this.title;
  }
  
  public BikeRate() {
    // 4095 is 0xFFF, with all twelve mask bits set, so every argument passed here is replaced:
    // strings become "", id becomes 0, priceValue becomes 0.0, and both Boolean flags stay null.
    this(null, null, 0, null, null, null, null, null, null, null, null, null, 4095);
  }
  
  /**
   * Stores each argument as given, with no checks, so any reference field may be null after this
   * call.
   */
  public BikeRate(String price, String description, int id, String title, String subtitle, Boolean selected, Boolean selectedValue, String rateToken, Double priceValue, String type, String timeLabel, String priceCZAD) {
    this.price = price;
    this.description = description;
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
    this.selected = selected;
    this.selectedValue = selectedValue;
    this.rateToken = rateToken;
    this.priceValue = priceValue;
    this.type = type;
    this.timeLabel = timeLabel;
    this.priceCZAD = priceCZAD;
  }
  
  /**
   * Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, while id is
   * compared as a primitive.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof BikeRate) {
        BikeRate rate = (BikeRate) other;
        if (Intrinsics.areEqual(this.price, rate.price) && Intrinsics.areEqual(this.description, rate.description)
            && this.id == rate.id && Intrinsics.areEqual(this.title, rate.title)
            && Intrinsics.areEqual(this.subtitle, rate.subtitle) && Intrinsics.areEqual(this.selected, rate.selected)
            && Intrinsics.areEqual(this.selectedValue, rate.selectedValue)
            && Intrinsics.areEqual(this.rateToken, rate.rateToken)
            && Intrinsics.areEqual(this.priceValue, rate.priceValue) && Intrinsics.areEqual(this.type, rate.type)
            && Intrinsics.areEqual(this.timeLabel, rate.timeLabel)
            && Intrinsics.areEqual(this.priceCZAD, rate.priceCZAD)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  public int hashCode() {
    // Folds the fields in the order equals checks them, multiplying the running value by 31 before
    // each next field and counting null as 0, so equal rates hash equally. For example, with price
    // "a" (hash 97) and a null description, the value reaches 97 * 31 * 31 = 93217 just before id
    // is added.
    String str = this.price;
    int result = (str != null ? str.hashCode() : 0) * 31;
    str = this.description;
    result = ((result + (str != null ? str.hashCode() : 0)) * 31 + this.id) * 31;
    str = this.title;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    str = this.subtitle;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    Boolean bool = this.selected;
    result = (result + (bool != null ? bool.hashCode() : 0)) * 31;
    bool = this.selectedValue;
    result = (result + (bool != null ? bool.hashCode() : 0)) * 31;
    str = this.rateToken;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    Double value = this.priceValue;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    str = this.type;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    str = this.timeLabel;
    result = (result + (str != null ? str.hashCode() : 0)) * 31;
    str = this.priceCZAD;
    return result + (str != null ? str.hashCode() : 0);
  }
  
  /**
   * Labels id, selected and selectedValue with their JSON keys (Id, defaultRate, defaultValue)
   * rather than their field names, and null values print as "null".
   */
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("BikeRate(price=");
    stringBuilder.append(this.price);
    stringBuilder.append(", description=");
    stringBuilder.append(this.description);
    stringBuilder.append(", Id=");
    stringBuilder.append(this.id);
    stringBuilder.append(", title=");
    stringBuilder.append(this.title);
    stringBuilder.append(", subtitle=");
    stringBuilder.append(this.subtitle);
    stringBuilder.append(", defaultRate=");
    stringBuilder.append(this.selected);
    stringBuilder.append(", defaultValue=");
    stringBuilder.append(this.selectedValue);
    stringBuilder.append(", rateToken=");
    stringBuilder.append(this.rateToken);
    stringBuilder.append(", priceValue=");
    stringBuilder.append(this.priceValue);
    stringBuilder.append(", type=");
    stringBuilder.append(this.type);
    stringBuilder.append(", timeLabel=");
    stringBuilder.append(this.timeLabel);
    stringBuilder.append(", priceCZAD=");
    stringBuilder.append(this.priceCZAD);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
  
  /**
   * Writes in constructor order, price first and priceCZAD last; createFromParcel reads in exactly
   * this sequence, so adding, removing or reordering a write needs the same change there.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.price);
    parcel.writeString(this.description);
    parcel.writeInt(this.id);
    parcel.writeString(this.title);
    parcel.writeString(this.subtitle);
    // Nullable values are preceded by a presence flag (1 = present, 0 = null).
    Boolean selected = this.selected;
    if (selected != null) {
      parcel.writeInt(1);
      // The value follows its flag as an int, 1 for true and 0 for false.
      parcel.writeInt(selected.booleanValue() ? 1 : 0);
    } else {
      parcel.writeInt(0);
    } 
    Boolean selectedValue = this.selectedValue;
    if (selectedValue != null) {
      parcel.writeInt(1);
      parcel.writeInt(selectedValue.booleanValue() ? 1 : 0);
    } else {
      parcel.writeInt(0);
    } 
    parcel.writeString(this.rateToken);
    Double priceValue = this.priceValue;
    if (priceValue != null) {
      parcel.writeInt(1);
      parcel.writeDouble(priceValue.doubleValue());
    } else {
      parcel.writeInt(0);
    } 
    parcel.writeString(this.type);
    parcel.writeString(this.timeLabel);
    parcel.writeString(this.priceCZAD);
  }
  
  // Uses the default value for every argument whose bit is set in mask.
  public BikeRate(String price, String description, int id, String title, String subtitle, Boolean selected, Boolean selectedValue, String rateToken, Double priceValue, String type, String timeLabel, String priceCZAD, int mask) {
    // Example: mask 0x21 replaces only price with "" and selected with null, and passes every
    // other argument through. Defaulted strings become "" rather than null.
    this((mask & 0x1) != 0 ? "" : price, (mask & 0x2) != 0 ? "" : description, (mask & 0x4) != 0 ? 0 : id,
        (mask & 0x8) != 0 ? "" : title, (mask & 0x10) != 0 ? "" : subtitle, (mask & 0x20) != 0 ? null : selected,
        (mask & 0x40) != 0 ? null : selectedValue, (mask & 0x80) != 0 ? "" : rateToken,
        (mask & 0x100) != 0 ? Double.valueOf(0.0D) : priceValue, (mask & 0x200) != 0 ? "" : type,
        (mask & 0x400) != 0 ? "" : timeLabel, (mask & 0x800) != 0 ? "" : priceCZAD);
  }
  
  public static final class BikeRateCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
      // Java evaluates the arguments left to right, so the reads happen in write order. For each
      // nullable field, the flag read decides whether a second read happens: flag 0 yields null
      // and consumes nothing more, while flag 1 followed by 0 yields Boolean.FALSE.
      return new BikeRate(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(),
          parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null,
          parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readString(),
          parcel.readInt() != 0 ? Double.valueOf(parcel.readDouble()) : null, parcel.readString(),
          parcel.readString(), parcel.readString());
    }
    
    /**
     * Returns an array of nulls of the requested size, for parcelling arrays of rates.
     */
    public final Object[] newArray(int size) {
      return new BikeRate[size];
    }
  }
}
