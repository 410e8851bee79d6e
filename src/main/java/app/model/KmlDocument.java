/*
 * KML document model filled from JSON by Gson; label and summary have no JSON mapping.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Kml document
 */
public final class KmlDocument implements Parcelable {

    @Expose
    @SerializedName("kml")
    public String kml = "";

    @Expose
    @SerializedName("updated")
    public boolean updated;

    @Expose
    @SerializedName("created")
    public String created = "";

    public String label = "";

    public String summary = "";

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Only a marker int of 1 is written, and no field values enter the parcel.
        parcel.writeInt(1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public KmlDocument createFromParcel(Parcel in) {
            // A nonzero marker yields a fresh instance holding its initializer values, which are
            // empty strings and updated false; a zero marker yields null.
            return in.readInt() != 0 ? new KmlDocument() : null;
        }

        @Override
        public KmlDocument[] newArray(int size) {
            return new KmlDocument[size];
        }
    };
}
