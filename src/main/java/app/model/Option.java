/*
 * Holds one option's image number, id, title and badge, read from JSON by Gson through the exposed
 * fields and passed between Android components as a Parcel. writeToParcel writes the four values
 * in declaration order, and OptionCreator.createFromParcel reads them back in that same order
 * through the four-argument constructor, so the two sides must change together. equals and
 * hashCode use every field, and two null strings count as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * @see Parcelable
 *
 * @property image option image.
 * @property id option id.
 * @property title option title.
 * @property badge option badge.
 */
@SuppressWarnings("WeakerAccess")
public final class Option implements Parcelable {

    @Expose
    @SerializedName("image")
    public final int image;

    @Expose
    @SerializedName("Id")
    public int id = 0;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("badge")
    public String badge;

    /**
     * Default constructor.
     */
    public Option() {
        // Gives zero numbers and empty, non-null strings, so an option built this way has no null
        // title or badge.
        this(0, 0, "", "");
    }

    public Option(int image, int id, String title, String badge) {
        this.image = image;
        this.id = id;
        this.title = title;
        this.badge = badge;
    }

    /**
     * An option without a badge; the menus build theirs this way.
     */
    public Option(int image, int id, String title) {
        this(image, id, title, "");
    }

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final int getImage() {
        return image;
    }

    public final String getBadge() {
        return badge;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Option)) {
            return false;
        }
        Option option = (Option) other;
        return image == option.image && id == option.id
                && Objects.equals(title, option.title) && Objects.equals(badge, option.badge);
    }

    @Override
    public int hashCode() {
        // Worked example: image 2, id 5, both strings null gives 2*31+5=67, then 67*31=2077, then
        // 2077*31=64387.
        int result = image * 31 + id;
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (badge != null ? badge.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        data.append("Option(image=");
        data.append(image);
        data.append(", id=");
        data.append(id);
        data.append(", title=");
        data.append(title);
        data.append(", badge=");
        data.append(badge);
        data.append(')');
        return data.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order of these writes is the record layout; createFromParcel reads int, int, string,
        // string in exactly this sequence.
        parcel.writeInt(image);
        parcel.writeInt(id);
        parcel.writeString(title);
        parcel.writeString(badge);
    }

    /**
     * Android finds the rebuilder through a public static field with exactly this name, so it must
     * not be renamed.
     */
    public static final Creator CREATOR = new OptionCreator();

    public static final class OptionCreator implements Parcelable.Creator {

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }

        @Override
        public Option createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads land as image, id, title,
            // badge, matching writeToParcel.
            return new Option(in.readInt(), in.readInt(), in.readString(), in.readString());
        }
    }
}
