/*
 * Car and bike categories made Parcelable by writing the constant name and reading it back through
 * valueOf.
 */
package c.a.a.a.f.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum VehicleCategory implements Parcelable {

    CAR("C"),
    BIKE("B");

    VehicleCategory(String code) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(name());
    }

    public static final Parcelable.Creator CREATOR = new VehicleCategoryCreator();

    public static final class VehicleCategoryCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // An unknown or null name makes valueOf throw rather than return null.
            return VehicleCategory.valueOf(in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size for the unparceling framework to
            // fill.
            return new VehicleCategory[size];
        }
    }
}
