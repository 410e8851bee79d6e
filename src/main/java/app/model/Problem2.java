/*
 * Holds an id and title, read from the JSON keys "Id" and "title" and carried as a Parcel.
 * writeToParcel writes the int id before the title, and ProblemCreator.createFromParcel reads them
 * in that order. equals and hashCode use both fields and treat null titles as equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class Problem2 implements Parcelable {

    @Expose
    @SerializedName(value = "Id")
    public int id;

    @Expose
    @SerializedName(value = "title")
    public String title;

    /***
     * Default Problem2 constructor
     */
    public Problem2() {
        this(0, "");
    }

    public Problem2(int id, String title) {
        this.id = id;
        this.title = title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int type) {
        parcel.writeInt(id);
        parcel.writeString(title);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Problem2)) {
            return false;
        }
        Problem2 problem = (Problem2) other;
        return id == problem.id && Objects.equals(title, problem.title);
    }

    @Override
    public int hashCode() {
        // A null title adds 0; for example, id 3 with a null title hashes to 93.
        return id * 31 + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder();
        // The printed label is "Problem(", not the class name, so log output for this type reads
        // that way.
        data.append("Problem(id=");
        data.append(id);
        data.append(", title=");
        data.append(title);
        data.append(')');
        return data.toString();
    }

    public static final Creator CREATOR = new ProblemCreator();

    public static final class ProblemCreator implements Creator {

        @Override
        public Problem2[] newArray(int size) {
            return new Problem2[size];
        }

        @Override
        public Problem2 createFromParcel(Parcel in) {
            // The int is read first, then the string, mirroring writeToParcel; swapping them would
            // misread the record.
            return new Problem2(in.readInt(),
                    in.readString()
            );
        }
    }
}
