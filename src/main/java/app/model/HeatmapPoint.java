/*
 * Immutable map point with coordinates and an intensity, read from JSON by Gson and passed between
 * Android components as a Parcelable whose layout is one string followed by three doubles.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class that describes a Marker point on the map
 */
public final class HeatmapPoint implements Parcelable {

    @Expose
    @SerializedName("marker")
    public final String marker;

    @Expose
    @SerializedName("longitude")
    public final double longitude;

    @Expose
    @SerializedName("latitude")
    public final double latitude;

    @Expose
    @SerializedName("intensity")
    public final double intensity;

    public HeatmapPoint(String marker, double longitude, double latitude, double intensity) {
        this.marker = marker;
        this.longitude = longitude;
        this.latitude = latitude;
        this.intensity = intensity;
    }

    /**
     * Gives a point with a null marker and all three numbers at 0.0.
     */
    public HeatmapPoint() {
        this(null, 0.0, 0.0, 0.0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(marker);
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeDouble(intensity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public HeatmapPoint createFromParcel(Parcel in) {
            // Reads longitude, latitude and intensity in the order writeToParcel writes them;
            // because all three are doubles, swapping two reads would exchange values without any
            // error.
            return new HeatmapPoint(in.readString(),
                    in.readDouble(),
                    in.readDouble(),
                    in.readDouble());
        }

        @Override
        public HeatmapPoint[] newArray(int size) {
            return new HeatmapPoint[size];
        }
    };
}
