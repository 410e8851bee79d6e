/*
 * Map marker model with project, description, id and coordinates, filled from JSON by Gson (id
 * comes from the key "Id"), parcelled as an Android Parcelable and compared by value. The parcel
 * layout is string, string, int, string, double, double, and CREATOR reads it back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;

/**
 * Class that describes a Marker point on the map
 */
public final class MakerMap implements Parcelable {

    @Expose
    @SerializedName("project")
    public String project;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("Id")
    public int id;

    @Expose
    @SerializedName("marker")
    public String marker;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    /**
     * The first parameter is stored in project.
     */
    public MakerMap(String category, String description, int id, String marker, double longitude, double latitude) {
        this.project = category;
        this.description = description;
        this.id = id;
        this.marker = marker;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Starts with empty strings, id 0 and both coordinates at 0.0.
     */
    public MakerMap() {
        this("", "", 0, "", 0.0, 0.0);
    }

    @Override
    public void writeToParcel(Parcel parcelable, int i) {
        parcelable.writeString(project);
        parcelable.writeString(description);
        parcelable.writeInt(id);
        parcelable.writeString(marker);
        parcelable.writeDouble(longitude);
        parcelable.writeDouble(latitude);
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
        if (!(o instanceof MakerMap)) {
            return false;
        }
        MakerMap other = (MakerMap) o;
        // Double.compare makes NaN equal to NaN and keeps 0.0 apart from -0.0, which matches the
        // bit-based hash below.
        return Objects.equals(project, other.project)
                && Objects.equals(description, other.description)
                && id == other.id
                && Objects.equals(marker, other.marker)
                && Double.compare(longitude, other.longitude) == 0
                && Double.compare(latitude, other.latitude) == 0;
    }

    @Override
    public int hashCode() {
        int result = project != null ? project.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + (marker != null ? marker.hashCode() : 0);
        // Folds each coordinate's 64 bits into an int by XOR-ing the upper half into the lower,
        // the same value Double.hashCode gives, so doubles that are equal under Double.compare
        // hash alike.
        long longitudeBits = Double.doubleToLongBits(longitude);
        result = 31 * result + (int) (longitudeBits ^ (longitudeBits >>> 32));
        long latitudeBits = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (latitudeBits ^ (latitudeBits >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Produces text such as MakerMap(project=A, description=B, id=3, marker=m, longitude=1.5,
        // latitude=2.0).
        return new StringBuilder("MakerMap(project=").append(project)
                .append(", description=").append(description)
                .append(", id=").append(id)
                .append(", marker=").append(marker)
                .append(", longitude=").append(longitude)
                .append(", latitude=").append(latitude)
                .append(")").toString();
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public MakerMap createFromParcel(Parcel in) {
            // Evaluation runs left to right, so the reads line up with the write order in
            // writeToParcel.
            return new MakerMap(in.readString(), in.readString(), in.readInt(),
                    in.readString(), in.readDouble(), in.readDouble());
        }

        @Override
        public MakerMap[] newArray(int size) {
            return new MakerMap[size];
        }
    };
}
