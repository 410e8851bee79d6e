/*
 * Carries one chat message: its data string, text, id, chatbot flag and image resource id. It is
 * readable from JSON through Gson names and passed between Android components as a Parcelable. The
 * creator reads the five values in the order writeToParcel writes them. There is no equals or
 * hashCode override, so two messages compare by identity.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ChatMessage implements Parcelable {

    @Expose
    @SerializedName("data")
    public final String payload;

    @Expose
    @SerializedName("message")
    public final String message;

    @Expose
    @SerializedName("id")
    public final int messageId;

    @Expose
    @SerializedName("isChatBot")
    public final boolean isChatBot;

    @SerializedName("image")
    public final int imageResId;

    public static final Creator CREATOR = new ChatMessageCreator();

    public static final class ChatMessageCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // Java evaluates arguments left to right, so the reads follow the write order: two
                // strings, the id, the chatbot flag as an int where any nonzero value means true,
                // and the image id.
                return new ChatMessage(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt());
            }
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i) {
            return new ChatMessage[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.payload);
            parcel.writeString(this.message);
            parcel.writeInt(this.messageId);
            // Booleans travel as 1 or 0.
            parcel.writeInt(this.isChatBot ? 1 : 0);
            parcel.writeInt(this.imageResId);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    public ChatMessage(String payload, String message, int messageId, boolean isChatBot, int imageResId) {
        // payload and message must be non-null; a null one throws a NullPointerException before
        // any field is set.
        if (payload == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "description");
            throw null;
        }
        this.payload = payload;
        this.message = message;
        this.messageId = messageId;
        this.isChatBot = isChatBot;
        this.imageResId = imageResId;
    }

    public ChatMessage() {
        // Defaults to empty strings, id 0, not from the chatbot, and image id 0.
        this("", "", 0, false, 0);
    }

    public final String getMessage() {
        return this.message;
    }
}
