/*
 * Holds a redirect URL and a URL, read from the JSON keys "urlRedirect" and "url" and carried
 * between components as a Parcel. writeToParcel writes urlRedirect then url, and
 * PopupCreator.createFromParcel reads them back in that order, so both must keep the same
 * sequence. equals and hashCode use both strings and accept nulls.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class Popup implements Parcelable {

    @Expose
    @SerializedName(value = "urlRedirect")
    public String urlRedirect;

    @Expose
    @SerializedName(value = "url")
    public String url;

    /***
     * Default Popup constructor
     */
    public Popup() {
        this("", "");
    }

    public Popup(String urlRedirect, String url) {
        this.urlRedirect = urlRedirect;
        this.url = url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int type) {
        parcel.writeString(urlRedirect);
        parcel.writeString(url);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Popup)) {
            return false;
        }
        Popup popup = (Popup) other;
        return Objects.equals(urlRedirect, popup.urlRedirect) && Objects.equals(url, popup.url);
    }

    @Override
    public int hashCode() {
        // Null strings count as 0. For example, with both null the hash is 0; otherwise it is
        // hash(urlRedirect)*31 plus hash(url).
        int result = (urlRedirect != null ? urlRedirect.hashCode() : 0) * 31;
        return result + (url != null ? url.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        data.append("Popup(urlRedirect=");
        data.append(urlRedirect);
        data.append(", url=");
        data.append(url);
        data.append(')');
        return data.toString();
    }

    public static final Creator CREATOR = new PopupCreator();

    public static final class PopupCreator implements Creator {

        @Override
        public Popup[] newArray(int size) {
            return new Popup[size];
        }

        @Override
        public Popup createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so the first string read becomes urlRedirect and
            // the second becomes url.
            return new Popup(in.readString(),
                    in.readString()
            );
        }
    }
}
