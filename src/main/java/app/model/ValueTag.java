/*
 * Holds one selectable amount with its currency symbol, labels and flags as a Parcelable value
 * object with structural equality. The eight-argument constructor rejects null for its four
 * strings and then stores everything. The nine-argument form, which the no-argument constructor
 * uses, first swaps in defaults according to the bits of a mask. writeToParcel and
 * Creator.createFromParcel move all eight fields in one fixed order, and setEnable is the only
 * setter.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class ValueTag implements Parcelable {
    public final double value;
    public boolean enable;
    public String cifrao;
    public String cadCurrency;
    public String currencyText;
    public String valueLabel;
    public int cadValue;
    public boolean paymentSlip;

    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ValueTag> {
        @Override
        public ValueTag createFromParcel(Parcel in) {
            if (in != null) {
                // Reads double, flag int, four strings, cadValue int, then flag int, the same
                // order writeToParcel uses; a null string read back makes the constructor throw.
                return new ValueTag(in.readDouble(), in.readInt() != 0,in.readString(),
                        in.readString(), in.readString(),  in.readString(), in.readInt(),in.readInt() != 0);
            }
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public ValueTag[] newArray(int size) {
            return new ValueTag[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeDouble(this.value);
            parcel.writeInt(this.enable ? 1 : 0);
            parcel.writeString(this.cifrao);
            parcel.writeString(this.cadCurrency);
            parcel.writeString(this.currencyText);
            parcel.writeString(this.valueLabel);
            parcel.writeInt(this.cadValue);
            parcel.writeInt(this.paymentSlip ? 1 : 0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    public ValueTag() {
        // 255 sets all eight mask bits, so the arguments passed here are ignored: the result has
        // value 0.0, enable true, cifrao "R$", three empty strings, cadValue 0 and paymentSlip
        // true.
        this(0.0d, false, "R$", "", "", "", 0, false, 255);
    }

    public ValueTag(double v, boolean enable, String cifrao, String cad, String currency, String label, int maxValue, boolean pagSeguro) {
        // The argument maxValue ends up in cadValue and pagSeguro in paymentSlip; a null string
        // fails before any field is set, and the exception names the first null in parameter
        // order.
        if (cifrao == null) {
            Intrinsics.checkNotNullParameter(null, "cifrao");
            throw null;
        } else if (cad == null) {
            Intrinsics.checkNotNullParameter(null, "cadCurrency");
            throw null;
        } else if (currency == null) {
            Intrinsics.checkNotNullParameter(null, "currencyText");
            throw null;
        } else if (label == null) {
            Intrinsics.checkNotNullParameter(null, "valueLabel");
            throw null;
        } else {
            this.value = v;
            this.enable = enable;
            this.cifrao = cifrao;
            this.cadCurrency = cad;
            this.currencyText = currency;
            this.valueLabel = label;
            this.cadValue = maxValue;
            this.paymentSlip = pagSeguro;
        }
    }

    // Each bit set in defaults replaces the matching argument with its default value.
    public ValueTag(double v, boolean enable, String cifrao, String cad, String currency, String label, int maxValue, boolean pagSeguro, int defaults) {
        // Bits 2 and 0x80 select true rather than false for enable and paymentSlip; for example,
        // defaults 0x44 replaces cifrao with "R$" and maxValue with 0 and keeps the rest.
        this((defaults & 1) != 0 ? 0.0d : v,
                (defaults & 2) != 0 ? true : enable,
                (defaults & 4) != 0 ? "R$" : cifrao,
                (defaults & 8) != 0 ? "" : cad,
                (defaults & 0x10) != 0 ? "" : currency,
                (defaults & 0x20) != 0 ? "" : label,
                (defaults & 0x40) != 0 ? 0 : maxValue,
                (defaults & 0x80) != 0 ? true : pagSeguro);
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final String getValueLabel() {
        return valueLabel;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValueTag) {
            ValueTag tag = (ValueTag) other;
            // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, in step with hashing
            // the raw double bits.
            return Double.compare(value, tag.value) == 0 && enable == tag.enable
                    && Intrinsics.areEqual(cifrao, tag.cifrao)
                    && Intrinsics.areEqual(cadCurrency, tag.cadCurrency)
                    && Intrinsics.areEqual(currencyText, tag.currencyText)
                    && Intrinsics.areEqual(valueLabel, tag.valueLabel)
                    && cadValue == tag.cadValue && paymentSlip == tag.paymentSlip;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pattern of value into an int as Double.hashCode does, then adds each
        // later field in declaration order with multiplier 31; cadValue is added as its own int.
        long bits = Double.doubleToLongBits(value);
        int result = ((int) (bits ^ (bits >>> 32)) * 31 + (enable ? 1 : 0)) * 31;
        result = (result + (cifrao != null ? cifrao.hashCode() : 0)) * 31;
        result = (result + (cadCurrency != null ? cadCurrency.hashCode() : 0)) * 31;
        result = (result + (currencyText != null ? currencyText.hashCode() : 0)) * 31;
        result = ((result + (valueLabel != null ? valueLabel.hashCode() : 0)) * 31 + cadValue) * 31;
        return result + (paymentSlip ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ValueTag(value=" + value + ", enable=" + enable + ", cifrao=" + cifrao
                + ", cadCurrency=" + cadCurrency + ", currencyText=" + currencyText + ", valueLabel="
                + valueLabel + ", cadValue=" + cadValue + ", paymentSlip=" + paymentSlip + ")";
    }

}
