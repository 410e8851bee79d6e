/*
 * Holds an error returned in JSON, mapped field by field through Gson's @SerializedName keys, and
 * lets it travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order, with the boolean action carried as an
 * int of 1 or 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ApiError implements Parcelable {
    @Expose
    @SerializedName("userTitle")
    public String userTitle;

    @Expose
    @SerializedName("userMessage")
    public String userMessage;

    @Expose
    @SerializedName("moreInfo")
    public String moreInfo;

    @Expose
    @SerializedName("errorCode")
    public int errorCode;

    @Expose
    @SerializedName("developerMessage")
    public String developerMessage;

    @Expose
    @SerializedName("action")
    public boolean action;

    @Expose
    @SerializedName("actionRedirect")
    public String actionRedirect;

    @Expose
    @SerializedName("url")
    public String url;

    /**
     * Stores each argument as given, nulls included; CREATOR relies on this parameter order
     * matching the parcel order.
     */
    public ApiError(String userTitle, String userMessage, String moreInfo, int errorCode,
                    String developerMessage, boolean action, String actionRedirect, String url) {
        this.userTitle = userTitle;
        this.userMessage = userMessage;
        this.moreInfo = moreInfo;
        this.errorCode = errorCode;
        this.developerMessage = developerMessage;
        this.action = action;
        this.actionRedirect = actionRedirect;
        this.url = url;
    }

    /**
     * Each argument whose bit is set in defaultsMask is replaced by its default value.
     */
    public ApiError(String userTitle, String userMessage, String moreInfo, int errorCode,
                    String developerMessage, boolean action, String actionRedirect, String url,
                    int defaultsMask) {
        // Bit 1 resets userTitle, 2 userMessage, 4 moreInfo, 8 errorCode, 0x10 developerMessage,
        // 0x20 action, 0x40 actionRedirect and 0x80 url; strings become "", errorCode becomes 0
        // and action becomes false. For example, mask 0x09 keeps every argument except userTitle,
        // which becomes "", and errorCode, which becomes 0; bits above 0x80 have no effect.
        this((defaultsMask & 1) != 0 ? "" : userTitle,
                (defaultsMask & 2) != 0 ? "" : userMessage,
                (defaultsMask & 4) != 0 ? "" : moreInfo,
                (defaultsMask & 8) != 0 ? 0 : errorCode,
                (defaultsMask & 0x10) != 0 ? "" : developerMessage,
                (defaultsMask & 0x20) != 0 ? false : action,
                (defaultsMask & 0x40) != 0 ? "" : actionRedirect,
                (defaultsMask & 0x80) != 0 ? "" : url);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public ApiError createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads follow the write order, and any
            // nonzero int becomes action true.
            return new ApiError(in.readString(), in.readString(),
                    in.readString(), in.readInt(), in.readString(),
                    in.readInt() != 0, in.readString(), in.readString());
        }

        @Override
        public ApiError[] newArray(int size) {
            return new ApiError[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userTitle);
        parcel.writeString(userMessage);
        parcel.writeString(moreInfo);
        parcel.writeInt(errorCode);
        parcel.writeString(developerMessage);
        parcel.writeInt(action ? 1 : 0);
        parcel.writeString(actionRedirect);
        parcel.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
