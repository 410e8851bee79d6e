/*
 * Inbox message model filled from JSON by Gson, passed between Android components as a Parcelable,
 * and compared by value across all six fields. The nullable action flag travels as a presence int
 * followed, only when present, by its 1 or 0 value, and createFromParcel reads that layout back in
 * the same order writeToParcel writes it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import lombok.Getter;

/**
 * App user's inbox message
 */
public final class InboxMessage implements Parcelable {
    /**
     * Boxed so it can be null, which the parcel form keeps apart from false.
     */
    @Expose
    @SerializedName("action")
    public Boolean action;

    @Expose
    @SerializedName("actionRedirect")
    public String actionRedirect;

    @Expose
    @SerializedName("url")
    @Getter
    public String url;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("date")
    public String date;

    public InboxMessage(Boolean action, String actionRedirect, String url, String title, String message, String date) {
        this.action = action;
        this.actionRedirect = actionRedirect;
        this.url = url;
        this.title = title;
        this.message = message;
        this.date = date;
    }

    /**
     * Starts with action false and every string empty rather than null.
     */
    public InboxMessage() {
        this(false, "", "", "", "", "");
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public InboxMessage createFromParcel(Parcel in) {
            // A leading 0 yields a null action without reading a second int, while a leading 1
            // reads one more int; a parcel written with action true therefore reads 1, then 1, and
            // gives true.
            return new InboxMessage(in.readInt() != 0 ? in.readInt() != 0 : null, in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public InboxMessage[] newArray(int size) {
            return new InboxMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (action != null) {
            parcel.writeInt(1);
            parcel.writeInt(action ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(actionRedirect);
        parcel.writeString(url);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(date);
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
        if (!(o instanceof InboxMessage)) {
            return false;
        }
        InboxMessage other = (InboxMessage) o;
        // Objects.equals treats two nulls as equal, so messages whose missing fields match still
        // compare equal.
        return Objects.equals(action, other.action)
                && Objects.equals(actionRedirect, other.actionRedirect)
                && Objects.equals(url, other.url)
                && Objects.equals(title, other.title)
                && Objects.equals(message, other.message)
                && Objects.equals(date, other.date);
    }

    @Override
    public int hashCode() {
        // Combines the same six fields as equals with the 31 multiplier, counting null as 0, so
        // equal messages always hash alike.
        int result = action != null ? action.hashCode() : 0;
        result = 31 * result + (actionRedirect != null ? actionRedirect.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("InboxMessage(action=").append(action)
                .append(", actionRedirect=").append(actionRedirect)
                .append(", url=").append(url)
                .append(", title=").append(title)
                .append(", message=").append(message)
                .append(", date=").append(date)
                .append(")").toString();
    }
}
