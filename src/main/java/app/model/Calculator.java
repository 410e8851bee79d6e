/*
 * Holds one calculator screen's settings, mapped to JSON keys through Gson names, and carries them
 * between Android components as a Parcelable. writeToParcel and CalculatorCreator.createFromParcel
 * must keep the same field order. The nested CurrencyValue list is written behind a presence flag
 * and a count, and each element is handed to CurrencyValue's own parcel code. The constructor
 * rejects null for the five string fields, while values may be null; the masked constructor fills
 * skipped arguments with empty strings, zeros or a new empty list. equals, hashCode and toString
 * cover all nine fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Calculator implements Parcelable {

    /**
     * Must be non-null when passed to the constructor. The null check reports it under its JSON
     * key "value".
     */
    @Expose
    @SerializedName("value")
    public String inputValue;

    @Expose
    @SerializedName("cadValue")
    public int cadAmount;

    @Expose
    @SerializedName("buttonText")
    public String buttonText;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("cadCurrency")
    public String cadCurrency;

    @Expose
    @SerializedName("maxValue")
    public int maxValue;

    @Expose
    @SerializedName("minValue")
    public int minValue;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * May be null. A null list survives a parcel round trip as null, not as an empty list.
     */
    @Expose
    @SerializedName("values")
    public ArrayList<CurrencyValue> values;

    /**
     * Android finds this static field by name to rebuild Calculator instances from a Parcel.
     */
    public static final Creator CREATOR = new CalculatorCreator();

    public static final class CalculatorCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            ArrayList<CurrencyValue> values;
            if (parcel != null) {
                // Reads follow exactly the order writeToParcel writes, one call per field. A
                // string read back as null makes the constructor throw.
                String inputValue = parcel.readString();
                int cadAmount = parcel.readInt();
                String buttonText = parcel.readString();
                String currency = parcel.readString();
                String cadCurrency = parcel.readString();
                int maxValue = parcel.readInt();
                int minValue = parcel.readInt();
                String title = parcel.readString();
                // A 0 flag means the list was null; otherwise a count follows. For a two-element
                // list the stream holds 1, then 2, then the two CurrencyValue records.
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    values = new ArrayList<>(size);
                    // Counts size down to zero, reading one CurrencyValue per pass from the
                    // current parcel position.
                    while (size != 0) {
                        values.add((CurrencyValue) CurrencyValue.CREATOR.createFromParcel(parcel));
                        size--;
                    }
                } else {
                    values = null;
                }
                return new Calculator(inputValue, cadAmount, buttonText, currency, cadCurrency, maxValue, minValue, title, values);
            }
            // A null parcel ends in a NullPointerException naming the parameter.
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an array of length i filled with nulls, as Parcelable.Creator requires.
            return new Calculator[i];
        }
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The five string fields are public and mutable, so they must still be non-null when
        // written, or the read side's constructor will reject them.
        if (parcel != null) {
            parcel.writeString(this.inputValue);
            parcel.writeInt(this.cadAmount);
            parcel.writeString(this.buttonText);
            parcel.writeString(this.currency);
            parcel.writeString(this.cadCurrency);
            parcel.writeInt(this.maxValue);
            parcel.writeInt(this.minValue);
            parcel.writeString(this.title);
            // Writes 1, the size, then each element, or only 0 for a null list, matching the
            // reader's flag check.
            ArrayList<CurrencyValue> arrayList = this.values;
            if (arrayList != null) {
                parcel.writeInt(1);
                parcel.writeInt(arrayList.size());
                for (CurrencyValue value : arrayList) {
                    value.writeToParcel(parcel, 0);
                }
                return;
            }
            parcel.writeInt(0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    public Calculator(String inputValue, int cadAmount, String buttonText, String currency, String cadCurrency, int maxValue, int minValue, String title, ArrayList<CurrencyValue> values) {
        // The five string arguments must be non-null; the first null one throws a
        // NullPointerException and nothing is assigned. cadAmount, maxValue and minValue are
        // stored as given, with no range check between them.
        if (inputValue == null) {
            Intrinsics.checkNotNullParameter(null, "value");
            throw null;
        }
        if (buttonText == null) {
            Intrinsics.checkNotNullParameter(null, "buttonText");
            throw null;
        }
        if (currency == null) {
            Intrinsics.checkNotNullParameter(null, "currency");
            throw null;
        }
        if (cadCurrency == null) {
            Intrinsics.checkNotNullParameter(null, "cadCurrency");
            throw null;
        }
        if (title == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        }
        this.inputValue = inputValue;
        this.cadAmount = cadAmount;
        this.buttonText = buttonText;
        this.currency = currency;
        this.cadCurrency = cadCurrency;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.title = title;
        this.values = values;
    }

    // Every bit of the mask is set, so all fields take their default values.
    public Calculator() {
        this(null, 0, null, null, null, 0, 0, null, null, 511);
    }

    // A set bit n in mask replaces the n-th argument with its default value.
    public Calculator(String inputValue, int cadAmount, String buttonText, String currency, String cadCurrency, int maxValue, int minValue, String title, ArrayList values, int mask) {
        // Example: mask 5 sets bits 1 and 4, so inputValue and buttonText become "" while the
        // other seven arguments pass through. Every default is non-null, so a masked string
        // argument may be passed as null.
        this((mask & 1) != 0 ? "" : inputValue, (mask & 2) != 0 ? 0 : cadAmount, (mask & 4) != 0 ? "" : buttonText, (mask & 8) != 0 ? "" : currency, (mask & 16) != 0 ? "" : cadCurrency, (mask & 32) != 0 ? 0 : maxValue, (mask & 64) != 0 ? 0 : minValue, (mask & 128) != 0 ? "" : title, (mask & 256) != 0 ? new ArrayList() : values);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Calculator) {
                Calculator calculator = (Calculator) obj;
                // values uses ArrayList equality, so two lists match only when they hold equal
                // CurrencyValue elements in the same order.
                if (Intrinsics.areEqual(this.inputValue, calculator.inputValue) && this.cadAmount == calculator.cadAmount && Intrinsics.areEqual(this.buttonText, calculator.buttonText) && Intrinsics.areEqual(this.currency, calculator.currency) && Intrinsics.areEqual(this.cadCurrency, calculator.cadCurrency) && this.maxValue == calculator.maxValue && this.minValue == calculator.minValue && Intrinsics.areEqual(this.title, calculator.title) && Intrinsics.areEqual(this.values, calculator.values)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String inputValue = this.inputValue;
        int valuesHash = 0;
        // Each step adds the next field's hash, with null as 0 and ints as themselves, then
        // multiplies by 31. The fields are taken in the same order as in equals.
        int result = (((inputValue != null ? inputValue.hashCode() : 0) * 31) + this.cadAmount) * 31;
        String buttonText = this.buttonText;
        result = (result + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        String currency = this.currency;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        String cadCurrency = this.cadCurrency;
        result = (((((result + (cadCurrency != null ? cadCurrency.hashCode() : 0)) * 31) + this.maxValue) * 31) + this.minValue) * 31;
        String title = this.title;
        result = (result + (title != null ? title.hashCode() : 0)) * 31;
        ArrayList<CurrencyValue> arrayList = this.values;
        if (arrayList != null) {
            valuesHash = arrayList.hashCode();
        }
        return result + valuesHash;
    }

    @Override
    public String toString() {
        // The labels use the JSON keys value and cadValue rather than the field names.
        StringBuilder builder = new StringBuilder("Calculator(value=");
        builder.append(this.inputValue);
        builder.append(", cadValue=");
        builder.append(this.cadAmount);
        builder.append(", buttonText=");
        builder.append(this.buttonText);
        builder.append(", currency=");
        builder.append(this.currency);
        builder.append(", cadCurrency=");
        builder.append(this.cadCurrency);
        builder.append(", maxValue=");
        builder.append(this.maxValue);
        builder.append(", minValue=");
        builder.append(this.minValue);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", values=");
        builder.append(this.values);
        builder.append(")");
        return builder.toString();
    }
}
