/*
 * Holds one problem entry (id, description, price, subtitle, title, type), filled from JSON by
 * Gson and carried across Android components as a Parcel. writeToParcel and ProblemCreator share a
 * fixed layout: a presence flag and the id, then the five strings in declaration order. The
 * six-argument constructor rejects null strings, so every creation path, the parcel one included,
 * must supply all five. equals and hashCode both cover all six fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

final public class Problem implements Parcelable {
    @Expose
    @SerializedName("Id")
    public Integer problemId;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("subtitle")
    public String subtitle;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("type")
    public String type;

    /**
     * The default instance has id 0 and empty strings, so it passes the constructor's null checks.
     */
    public Problem() {
        this(Integer.valueOf(0), "", "", "", "", "");
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        Integer problemId = this.problemId;
        // The Integer id may be null, so a 1/0 flag goes before it, and the creator reads that
        // flag to decide whether an int follows.
        if (problemId != null) {
            parcel.writeInt(1);
            parcel.writeInt(problemId);
        } else {
            parcel.writeInt(0);
        }

        // ProblemCreator reads the strings back in this same order. Reordering either side would
        // shift every later field.
        parcel.writeString(this.description);
        parcel.writeString(this.price);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.title);
        parcel.writeString(this.type);
    }

    public int describeContents() {
        return 0;
    }

    public Problem(Integer problemId, String description, String price, String subtitle, String title, String type) {
        // Each of these checks throws on a null string. Only problemId may be null.
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(subtitle, "subtitle");
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(type, "type");
        this.problemId = problemId;
        this.description = description;
        this.price = price;
        this.subtitle = subtitle;
        this.title = title;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise other must be a Problem whose six
        // fields are all equal under null-safe comparison.
        if (this != other) {
            if (other instanceof Problem) {
                Problem problem = (Problem) other;
                if (Intrinsics.areEqual(problemId, problem.problemId)
                        && Intrinsics.areEqual(description, problem.description)
                        && Intrinsics.areEqual(price, problem.price) && Intrinsics.areEqual(subtitle, problem.subtitle)
                        && Intrinsics.areEqual(title, problem.title) && Intrinsics.areEqual(type, problem.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. For new Problem(), Integer 0 and each "" hash to 0, so every
        // step is 0*31+0 and the result is 0.
        int result = problemId != null ? problemId.hashCode() : 0;
        result = result * 31 + (description != null ? description.hashCode() : 0);
        result = result * 31 + (price != null ? price.hashCode() : 0);
        result = result * 31 + (subtitle != null ? subtitle.hashCode() : 0);
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("ZaeProblem(Id=").append(problemId).append(", description=").append(description)
                .append(", price=").append(price).append(", subtitle=").append(subtitle).append(", title=")
                .append(title).append(", type=").append(type).append(")").toString();
    }

    public static final class ProblemCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            Integer problemId;
            if (in.readInt() != 0) {
                problemId = in.readInt();
            } else {
                problemId = null;
            }

            String description = in.readString();
            String price = in.readString();
            String subtitle = in.readString();
            String title = in.readString();
            // The last readString runs as an argument after title, so type is still read last, as
            // it was written. If the parcel held a null string, the constructor's check throws
            // here.
            return new Problem(problemId, description, price, subtitle, title, in.readString());
        }

        public Object[] newArray(int size) {
            return new Problem[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new ProblemCreator();
}
