/*
 * Ticket actions with one-letter labels, plus one whose label is its own name, parceled by
 * constant name.
 */
package c.a.a.a.f.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum TicketAction implements Parcelable {

    EXTRA_PARKING_TYPE_ENUM("EXTRA_PARKING_TYPE_ENUM"),
    ATIVAR("A"),
    RENOVAR("R"),
    NOVO_TICKET("N");

    public final String label;

    TicketAction(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes name(), not label: ATIVAR travels as "ATIVAR", not "A", which is what valueOf in
        // the creator expects.
        parcel.writeString(name());
    }

    public static final Parcelable.Creator CREATOR = new TicketActionCreator();

    public static final class TicketActionCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // valueOf matches constant names only, so a label such as "R" arriving here would
            // throw IllegalArgumentException.
            return TicketAction.valueOf(in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new TicketAction[size];
        }
    }
}
