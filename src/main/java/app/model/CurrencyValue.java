/*
 * Describes one selectable currency value, with its display text, an optional numeric amount, a
 * label and a payment-slip flag. It is read from JSON through Gson names and passed as a
 * Parcelable, including as an element of Calculator's values list. The parcel layout is a string,
 * a flag plus a double for the nullable amount, a string, and the boolean as an int, and the
 * reader must take them in that order. equals and hashCode both use all four fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class CurrencyValue implements Parcelable {

    @Expose
    @SerializedName("currencyText")
    public final String currencyText;

    /**
     * Nullable. Null and 0.0 are distinct both in equality and in the parcel encoding.
     */
    @SerializedName("value")
    public final Double numericValue;

    @SerializedName("valueLabel")
    public final String valueLabel;

    @SerializedName("paymentSlip")
    public final boolean isPaymentSlip;

    public static final Creator CREATOR = new CurrencyValueCreator();

    public static final class CurrencyValueCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Stays null unless the presence flag is nonzero.
            Double value = null;
            if (parcel != null) {
                String currencyText = parcel.readString();
                if (parcel.readInt() != 0) {
                    value = Double.valueOf(parcel.readDouble());
                }
                // The valueLabel read is evaluated before the flag read, which matches the write
                // order after the optional double.
                return new CurrencyValue(currencyText, value, parcel.readString(), parcel.readInt() != 0);
            }
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i) {
            return new CurrencyValue[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.currencyText);
            Double value = this.numericValue;
            // A present amount is written as 1 followed by the double, and null as just 0, so the
            // reader must check the flag before reading a double.
            if (value != null) {
                parcel.writeInt(1);
                parcel.writeDouble(value.doubleValue());
            } else {
                parcel.writeInt(0);
            }
            parcel.writeString(this.valueLabel);
            parcel.writeInt(this.isPaymentSlip ? 1 : 0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    public CurrencyValue(String currencyText, Double numericValue, String valueLabel, boolean isPaymentSlip) {
        // currencyText and valueLabel must be non-null, while numericValue may be null.
        if (currencyText == null) {
            Intrinsics.checkNotNullParameter(null, "currencyText");
            throw null;
        }
        if (valueLabel == null) {
            Intrinsics.checkNotNullParameter(null, "valueLabel");
            throw null;
        }
        this.currencyText = currencyText;
        this.numericValue = numericValue;
        this.valueLabel = valueLabel;
        this.isPaymentSlip = isPaymentSlip;
    }

    public CurrencyValue() {
        // Defaults to an amount of 0.0, not null, and to isPaymentSlip set to true.
        this("", Double.valueOf(0.0d), "", true);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CurrencyValue) {
                CurrencyValue currencyValue = (CurrencyValue) obj;
                // numericValue is compared with Double.equals, so NaN equals NaN but 0.0 and -0.0
                // differ.
                if (Intrinsics.areEqual(this.currencyText, currencyValue.currencyText) && Intrinsics.areEqual(this.numericValue, currencyValue.numericValue) && Intrinsics.areEqual(this.valueLabel, currencyValue.valueLabel)) {
                    if (this.isPaymentSlip == currencyValue.isPaymentSlip) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String currencyText = this.currencyText;
        int labelHash = 0;
        int result = (currencyText != null ? currencyText.hashCode() : 0) * 31;
        Double value = this.numericValue;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        String valueLabel = this.valueLabel;
        if (valueLabel != null) {
            labelHash = valueLabel.hashCode();
        }
        result = (result + labelHash) * 31;
        // The flag adds 1 or 0 in the last position, so two values that differ only in it have
        // hashes exactly one apart.
        return result + (this.isPaymentSlip ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Value(currencyText=");
        builder.append(this.currencyText);
        builder.append(", value=");
        builder.append(this.numericValue);
        builder.append(", valueLabel=");
        builder.append(this.valueLabel);
        builder.append(", paymentSlip=");
        builder.append(this.isPaymentSlip);
        builder.append(")");
        return builder.toString();
    }
}
