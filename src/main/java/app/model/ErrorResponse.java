/*
 * Models an error reply with an isError flag and an ApiError message, filled from JSON by Gson and
 * passed between Android components as a Parcel. writeToParcel and ErrorResponseCreator must agree
 * on the order: marker, flag, message.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

final public class ErrorResponse implements Parcelable {
    @Expose
    @SerializedName("isError")
    public boolean isError;
    @Expose
    @SerializedName("message")
    public ApiError message;

    // A presence marker, then isError and message.
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(1);
        parcel.writeInt(isError ? 1 : 0);
        parcel.writeParcelable(message, flags);
    }

    public int describeContents() {
        return 0;
    }

    public static final class ErrorResponseCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // A zero marker gives back null instead of an object, while writeToParcel here always
            // writes 1.
            if (in.readInt() == 0) {
                return null;
            }
            ErrorResponse response = new ErrorResponse();
            response.isError = in.readInt() != 0;
            // ApiError's class loader is passed so that the nested Parcelable can be resolved when
            // it is read.
            response.message = in.readParcelable(ApiError.class.getClassLoader());
            return response;
        }

        public Object[] newArray(int size) {
            return new ErrorResponse[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new ErrorResponseCreator();

    /**
     * A new instance starts in the error state, with isError true and a fresh ApiError as its
     * message.
     */
    public ErrorResponse() {
        this.isError = true;
        this.message = new ApiError(null, null, null, 0, null, false, null, null, 255);
    }
}
