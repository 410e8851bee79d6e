/*
 * Holds an optional minimum and maximum integer as a Gson-mapped, Parcelable value with structural
 * equality. Either bound may be null, so writeToParcel sends each bound as a presence flag
 * followed by the value only when present. createFromParcel reads them back in that same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ValueRange implements Parcelable {
    @Expose
    @SerializedName("minVal")
    public final Integer minValue;
    @Expose
    @SerializedName("maxVal")
    public final Integer maxValue;

    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ValueRange> {
        @Override
        public ValueRange createFromParcel(Parcel in) {
            if (in != null) {
                // The flag is read before the value; for (null, 7) the parcel holds 0, 1, 7, and
                // reading the first 0 moves straight to the second flag, giving minValue null and
                // maxValue 7.
                return new ValueRange(in.readInt() != 0 ? in.readInt() : null,
                        in.readInt() != 0 ? in.readInt() : null);
            }
            // A null parcel fails in Kotlin's parameter check, which throws naming "in".
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public ValueRange[] newArray(int size) {
            return new ValueRange[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ValueRange() {
        // Defaults to the full non-negative int range, 0 up to Integer.MAX_VALUE.
        this(0, Integer.MAX_VALUE);
    }

    public ValueRange(Integer num, Integer num2) {
        this.minValue = num;
        this.maxValue = num2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            Integer num = this.minValue;
            if (num != null) {
                parcel.writeInt(1);
                parcel.writeInt(num.intValue());
            } else {
                parcel.writeInt(0);
            }
            Integer num2 = this.maxValue;
            if (num2 != null) {
                parcel.writeInt(1);
                parcel.writeInt(num2.intValue());
                return;
            }
            parcel.writeInt(0);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValueRange) {
            ValueRange range = (ValueRange) other;
            return Intrinsics.areEqual(minValue, range.minValue) && Intrinsics.areEqual(maxValue, range.maxValue);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null bounds count as 0; the default range hashes to 0 * 31 + 2147483647 = 2147483647.
        int result = (minValue != null ? minValue.hashCode() : 0) * 31;
        return result + (maxValue != null ? maxValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ValueMaxMin(minVal=" + minValue + ", maxVal=" + maxValue + ")";
    }

}
