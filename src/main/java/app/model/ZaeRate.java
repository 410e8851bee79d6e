/*
 * Rate model read from JSON by Gson, passed between Android components as a Parcelable, and
 * compared by value across all eleven fields. Each nullable boxed field (id, defaultRate,
 * defaultValue, priceValue) is parcelled as a presence int of 1 or 0, followed by its value only
 * when present, while strings are written directly. writeToParcel and createFromParcel must keep
 * the same order: id, four strings, the two flags, priceValue, then three strings. The
 * defaultsMask constructor lets callers fall back to the same defaults the no-arg constructor
 * uses.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import lombok.Getter;

public final class ZaeRate implements Parcelable {

    @Expose
    @SerializedName("Id")
    public Integer id;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("price")
    @Getter
    public String price;

    @Expose
    @SerializedName("subtitle")

    public String subtitle;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * defaultRate and defaultValue are boxed, so null is a third state kept apart from false both
     * in the parcel and in equals.
     */
    @Expose
    @SerializedName("defaultRate")
    public Boolean defaultRate;

    @Expose
    @SerializedName("defaultValue")
    public Boolean defaultValue;

    @Expose
    @SerializedName("priceValue")
    public Double priceValue;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("priceCZAD")
    public String priceCzad;

    @Expose
    @SerializedName("rateToken")
    public String rateToken;

    /**
     * Stores every argument unchanged, nulls included; CREATOR passes parcel values in this
     * parameter order.
     */
    public ZaeRate(Integer id, String description, String price, String subtitle, String title,
                   Boolean defaultRate, Boolean defaultValue, Double priceValue, String type,
                   String priceCzad, String rateToken) {
        this.id = id;
        this.description = description;
        this.price = price;
        this.subtitle = subtitle;
        this.title = title;
        this.defaultRate = defaultRate;
        this.defaultValue = defaultValue;
        this.priceValue = priceValue;
        this.type = type;
        this.priceCzad = priceCzad;
        this.rateToken = rateToken;
    }

    /**
     * Sets id to 0, priceValue to 0.0 and the strings to empty, but leaves both flags null rather
     * than false.
     */
    public ZaeRate() {
        this(0, "", "", "", "", null, null, 0.0, "", "", "");
    }

    /**
     * Each argument whose bit is set in defaultsMask is replaced by its default value.
     */
    public ZaeRate(Integer id, String description, String price, String subtitle, String title,
                   Boolean defaultRate, Boolean defaultValue, Double priceValue, String type,
                   String priceCzad, String rateToken, int defaultsMask) {
        // Bits 1, 2, 4 up to 0x400 follow the parameter order from id to rateToken; a set bit
        // gives id 0, priceValue 0.0, a null flag or an empty string. For example, mask 0x80
        // zeroes only priceValue, and 0x7FF yields the same state as the no-arg constructor; bits
        // above 0x400 are ignored.
        this((defaultsMask & 1) != 0 ? Integer.valueOf(0) : id,
                (defaultsMask & 2) != 0 ? "" : description,
                (defaultsMask & 4) != 0 ? "" : price,
                (defaultsMask & 8) != 0 ? "" : subtitle,
                (defaultsMask & 0x10) != 0 ? "" : title,
                (defaultsMask & 0x20) != 0 ? null : defaultRate,
                (defaultsMask & 0x40) != 0 ? null : defaultValue,
                (defaultsMask & 0x80) != 0 ? Double.valueOf(0) : priceValue,
                (defaultsMask & 0x100) != 0 ? "" : type,
                (defaultsMask & 0x200) != 0 ? "" : priceCzad,
                (defaultsMask & 0x400) != 0 ? "" : rateToken);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ZaeRate createFromParcel(Parcel in) {
            // Each conditional reads its presence int first and reads the value only when that int
            // is nonzero, so a null written as a single 0 consumes one int. Arguments are
            // evaluated left to right, which keeps the reads in write order.
            return new ZaeRate(in.readInt() != 0 ? in.readInt() : null, in.readString(),
                    in.readString(), in.readString(), in.readString(),
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readDouble() : null,
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public ZaeRate[] newArray(int size) {
            return new ZaeRate[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null id writes only 0; writing a value without the leading 1 would shift every later
        // read in createFromParcel.
        if (id != null) {
            parcel.writeInt(1);
            parcel.writeInt(id);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(description);
        parcel.writeString(price);
        parcel.writeString(subtitle);
        parcel.writeString(title);
        if (defaultRate != null) {
            parcel.writeInt(1);
            parcel.writeInt(defaultRate ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        if (defaultValue != null) {
            parcel.writeInt(1);
            parcel.writeInt(defaultValue ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        // priceValue uses the same presence int, but it is followed by a double rather than an
        // int.
        if (priceValue  != null) {
            parcel.writeInt(1);
            parcel.writeDouble(priceValue );
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(type);
        parcel.writeString(priceCzad);
        parcel.writeString(rateToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ZaeRate)) {
            return false;
        }
        ZaeRate other = (ZaeRate) o;
        // Objects.equals compares the boxed Integer, Boolean and Double by value and treats two
        // nulls as equal.
        return Objects.equals(id, other.id)
                && Objects.equals(description, other.description)
                && Objects.equals(price, other.price)
                && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(title, other.title)
                && Objects.equals(defaultRate, other.defaultRate)
                && Objects.equals(defaultValue, other.defaultValue)
                && Objects.equals(priceValue, other.priceValue)
                && Objects.equals(type, other.type)
                && Objects.equals(priceCzad, other.priceCzad)
                && Objects.equals(rateToken, other.rateToken);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields in equals order with the 31 multiplier, counting null as
        // 0, so equal rates hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (defaultRate != null ? defaultRate.hashCode() : 0);
        result = 31 * result + (defaultValue != null ? defaultValue.hashCode() : 0);
        result = 31 * result + (priceValue != null ? priceValue.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (priceCzad != null ? priceCzad.hashCode() : 0);
        result = 31 * result + (rateToken != null ? rateToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Labels the priceCzad value as priceCZAD, matching its JSON key.
        return new StringBuilder("ZaeRate(id=").append(id)
                .append(", description=").append(description)
                .append(", price=").append(price)
                .append(", subtitle=").append(subtitle)
                .append(", title=").append(title)
                .append(", defaultRate=").append(defaultRate)
                .append(", defaultValue=").append(defaultValue)
                .append(", priceValue=").append(priceValue)
                .append(", type=").append(type)
                .append(", priceCZAD=").append(priceCzad)
                .append(", rateToken=").append(rateToken)
                .append(")").toString();
    }
}
