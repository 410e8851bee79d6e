package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

final public class Photo implements Parcelable {
    @Expose
    @SerializedName("imageUrl")
    public String imageUrl = "";

    // A presence marker is parcelled, followed by imageUrl.
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(1);
        parcel.writeString(imageUrl);
    }

    public int describeContents() {
        return 0;
    }

    public final static class PhotoCreator implements Parcelable.Creator<Photo> {
        public Photo createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Returns a fresh Photo carrying the parcelled imageUrl. writeToParcel
            // always writes 1, so null comes only from a parcel written elsewhere.
            if (in.readInt() == 0) {
                return null;
            }
            Photo photo = new Photo();
            photo.imageUrl = in.readString();
            return photo;
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new Photo.PhotoCreator();
}
