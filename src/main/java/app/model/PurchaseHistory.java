/*
 * Records one purchase, with a date, price, time, card, type, czad, id and description read by
 * Gson from the matching JSON keys. Every field is final and set only by the constructors.
 * writeToParcel writes seven strings and one int in declaration order, and
 * PurchaseHistoryCreator.createFromParcel reads them in that same order through the eight-argument
 * constructor, so the field order, the write order and the read order must stay aligned. equals
 * and hashCode cover all eight fields and treat null strings as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/***
 * @property date the date of the purchase
 * @property price the price of the purchase
 * @property time the time of the purchase
 * @property creditCard the credit card used for the purchase
 */
@SuppressWarnings("WeakerAccess")
public final class PurchaseHistory implements Parcelable {

    @Expose
    @SerializedName(value = "date")
    public final String date;

    @Expose
    @SerializedName(value = "price")
    public final String price;

    @Expose
    @SerializedName(value = "time")
    public final String time;

    @Expose
    @SerializedName(value = "creditCard")
    public final String creditCard;

    @Expose
    @SerializedName(value = "type")
    public final String type;

    @Expose
    @SerializedName(value = "czad")
    public final String czad;

    @Expose
    @SerializedName(value = "id")
    public final int id;

    @Expose
    @SerializedName(value = "description")
    public final String description;

    /***
     * Default [{@link PurchaseHistory}] constructor
     */
    public PurchaseHistory() {
        // Uses empty strings and id 0, so an object built this way has no null string fields.
        this("","","","","","",0,"");
    }

    public PurchaseHistory(String date,
                           String price,
                           String time,
                           String creditCard,
                           String type,
                           String czad,
                           int id,
                           String description) {
        this.date = date;
        this.price = price;
        this.time = time;
        this.creditCard = creditCard;
        this.type = type;
        this.czad = czad;
        this.id = id;
        this.description = description;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.date);
        parcel.writeString(this.price);
        parcel.writeString(this.time);
        parcel.writeString(this.creditCard);
        parcel.writeString(this.type);
        parcel.writeString(this.czad);
        // The id is the only int and sits seventh, between czad and description; the reader
        // expects it in exactly that slot.
        parcel.writeInt(this.id);
        parcel.writeString(this.description);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseHistory)) {
            return false;
        }
        PurchaseHistory history = (PurchaseHistory) other;
        // Every field takes part, and Objects.equals lets two null strings match.
        return Objects.equals(date, history.date)
                && Objects.equals(price, history.price)
                && Objects.equals(time, history.time)
                && Objects.equals(creditCard, history.creditCard)
                && Objects.equals(type, history.type)
                && Objects.equals(czad, history.czad)
                && id == history.id
                && Objects.equals(description, history.description);
    }

    @Override
    public int hashCode() {
        // Worked example: all strings null and id 4 gives 0 through czad, then 0*31+4=4, then
        // 4*31+0=124.
        int result = date != null ? date.hashCode() : 0;
        result = result * 31 + (price != null ? price.hashCode() : 0);
        result = result * 31 + (time != null ? time.hashCode() : 0);
        result = result * 31 + (creditCard != null ? creditCard.hashCode() : 0);
        result = result * 31 + (type != null ? type.hashCode() : 0);
        result = result * 31 + (czad != null ? czad.hashCode() : 0);
        result = result * 31 + id;
        result = result * 31 + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        data.append("PurchaseHistory(date=");
        data.append(this.date);
        data.append(", price=");
        data.append(this.price);
        // The labels differ from the field names here: time prints as "schedule" and creditCard
        // prints as "finalCard".
        data.append(", schedule=");
        data.append(this.time);
        data.append(", finalCard=");
        data.append(this.creditCard);
        data.append(", type=");
        data.append(this.type);
        data.append(", czad=");
        data.append(this.czad);
        data.append(", id=");
        data.append(this.id);
        data.append(", description=");
        data.append(this.description);
        data.append(")");
        return data.toString();
    }

    public static final Creator CREATOR = new PurchaseHistoryCreator();

    public static final class PurchaseHistoryCreator implements Creator {

        @Override
        public PurchaseHistory[] newArray(int size) {
            return new PurchaseHistory[size];
        }

        @Override
        public PurchaseHistory createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so six string reads, one int read and a final
            // string read fill date through description in order.
            return new PurchaseHistory(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readString()
            );
        }
    }
}
