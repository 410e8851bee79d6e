/*
 * Renewal actions whose labels equal their constant names, parceled by name so they can travel
 * through Android Parcels.
 */
package c.a.a.a.f.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum CardRenewalAction implements Parcelable {
    ATIVAR_RENOVAR("ATIVAR_RENOVAR"),
    ATIVAR("ATIVAR"),
    RENOVAR("RENOVAR"),
    CANCELAR("CANCELAR");

    public final String label;

    CardRenewalAction(String label) {
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes name() rather than label; the two only differ if a label is changed, and the
        // creator reverses this with valueOf.
        parcel.writeString(name());
    }

    public static final Parcelable.Creator CREATOR = new CardRenewalActionCreator();

    public static final class CardRenewalActionCreator implements
            Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Enum.valueOf throws IllegalArgumentException on an unknown name and
            // NullPointerException on null.
            return CardRenewalAction.valueOf(in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new CardRenewalAction[size];
        }
    }
}
