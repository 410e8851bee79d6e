/*
 * Describes a selectable vehicle type (active flag, image, name, type), filled from JSON by Gson
 * and carried as a Parcel. Three fixed type codes are offered both as static getters and through a
 * Companion instance whose methods delegate to those getters. writeToParcel writes active as an
 * int, then the three strings, and VehicleTypeCreator reads them back in that order. The
 * constructor rejects null strings, so a parcel carrying one cannot be turned back into an object.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final public class VehicleType implements Parcelable {
    /**
     * It is built with a null marker, which the Companion constructor ignores. The Companion holds
     * no state.
     */
    public static final VehicleType.Companion Companion = new VehicleType.Companion(null);
    public static final Parcelable.Creator CREATOR = new VehicleTypeCreator();
    @Expose
    @SerializedName("active")
    public boolean active;
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("type")
    public String type;

    /**
     * Every method ends at the static getters. carCode, motorcycleCode and dCode go through the
     * matching get method, so both spellings return the same string.
     */
    public static final class Companion {
        public final String getCarCode() {
            return VehicleType.getCarCode();
        }

        public final String getMotorcycleCode() {
            return VehicleType.getMotorcycleCode();
        }

        public final String getDCode() {
            return VehicleType.getDCode();
        }

        public final String carCode() {
            return getCarCode();
        }

        public final String motorcycleCode() {
            return getMotorcycleCode();
        }

        public final String dCode() {
            return getDCode();
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Each of these three getters returns the same constant code on every call.
     */
    public static final String getCarCode() {
        return "C";
    }

    public static final String getMotorcycleCode() {
        return "M";
    }

    public static final String getDCode() {
        return "D";
    }

    public final String getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // active goes first as 1 or 0, then image, name and type. The creator reads them in the
        // same order.
        parcel.writeInt(this.active ? 1 : 0);
        parcel.writeString(this.image);
        parcel.writeString(this.name);
        parcel.writeString(this.type);
    }

    public int describeContents() {
        return 0;
    }

    public VehicleType(boolean active, String image, String name, String type) {
        // Each string check throws on null. active is a primitive and needs none.
        Intrinsics.checkParameterIsNotNull(image, "image");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.active = active;
        this.image = image;
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof VehicleType) {
                VehicleType vehicleType = (VehicleType) other;
                if (active == vehicleType.active && Intrinsics.areEqual(image, vehicleType.image)
                        && Intrinsics.areEqual(name, vehicleType.name) && Intrinsics.areEqual(type, vehicleType.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For VehicleType(true, "", "", ""): start at 1, then 1*31+0 = 31, 31*31+0 = 961, 961*31+0
        // = 29791.
        int result = active ? 1 : 0;
        result = result * 31 + (image != null ? image.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("VehicleType(active=").append(active).append(", image=").append(image)
                .append(", name=").append(name).append(", type=").append(type).append(")").toString();
    }

    public static final class VehicleTypeCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Java evaluates arguments left to right, so the int flag and the three readString
            // calls run in write order and land in active, image, name and type. A null string
            // from the parcel makes the constructor throw.
            return new VehicleType(in.readInt() != 0, in.readString(), in.readString(), in.readString());
        }

        public Object[] newArray(int size) {
            return new VehicleType[size];
        }
    }
}
