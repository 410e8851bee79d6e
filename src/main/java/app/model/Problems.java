/*
 * Groups two lists of problem entries, read from the JSON keys "zaeProblems" and "bikeProblems",
 * and carries them as a Parcel. For each list in turn, writeToParcel writes a flag of 1 or 0;
 * after a 1 it writes the size and then every element through that element's own writeToParcel.
 * ProblemsCreator.createFromParcel reads the same layout back and turns a 0 flag into a null list,
 * so a null list stays null and an empty list stays empty.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public final class Problems implements Parcelable {

    @Expose
    @SerializedName(alternate = {}, value = "zaeProblems")
    public List<Problem> zaeProblems;

    @Expose
    @SerializedName(alternate = {}, value = "bikeProblems")
    public List<BikeProblem> bikeProblems;

    public Problems() {
        // Both lists start null; equals, hashCode and writeToParcel all handle that case.
        this(null, null);
    }

    public Problems(List<Problem> zaeProblem, List<BikeProblem> bikeProblem) {
        this.zaeProblems = zaeProblem;
        this.bikeProblems = bikeProblem;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int type) {
        List<Problem> zaeProblems = this.zaeProblems;
        if (zaeProblems != null) {
            // Example layout: a zae list of 2 and a null bike list give the ints 1, 2, then two
            // problem records, then 0.
            parcel.writeInt(1);
            parcel.writeInt(zaeProblems.size());
            for (Problem problem : zaeProblems) {
                problem.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        List<BikeProblem> bikeProblems = this.bikeProblems;
        if (bikeProblems != null) {
            parcel.writeInt(1);
            parcel.writeInt(bikeProblems.size());
            for (BikeProblem bikeProblems2 : bikeProblems) {
                bikeProblems2.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Problems)) {
            return false;
        }
        Problems problems = (Problems) other;
        return Objects.equals(zaeProblems, problems.zaeProblems)
                && Objects.equals(bikeProblems, problems.bikeProblems);
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on each element's hashCode, so the result follows the contents of
        // the lists, not their identity.
        int result = (zaeProblems != null ? zaeProblems.hashCode() : 0) * 31;
        return result + (bikeProblems != null ? bikeProblems.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Problems(zaeProblems=" + this.zaeProblems + ", bikeProblem=" + this.bikeProblems + ")";
    }

    public static final Creator CREATOR = new ProblemsCreator();

    public static final class ProblemsCreator implements Creator {

        @Override
        public Problems[] newArray(int size) {
            return new Problems[size];
        }

        @Override
        public Problems createFromParcel(Parcel in) {
            ArrayList arrayList;
            ArrayList arrayList2 = null;

            // The flag must be read before the size; the reads follow the write order of
            // writeToParcel exactly.
            if (in.readInt() != 0) {
                int readInt = in.readInt();
                arrayList = new ArrayList(readInt);
                // The loop counts down from the size. A size of 0 yields an empty list, which is
                // distinct from the null produced by a 0 flag.
                while (readInt != 0) {
                    arrayList.add(Problem.CREATOR.createFromParcel(in));
                    readInt--;
                }
            } else {
                arrayList = null;
            }

            // When this flag is 0, arrayList2 keeps the null it was given at declaration.
            if (in.readInt() != 0) {
                int readInt2 = in.readInt();
                arrayList2 = new ArrayList(readInt2);
                while (readInt2 != 0) {
                    arrayList2.add(BikeProblem.CREATOR.createFromParcel(in));
                    readInt2--;
                }
            }

            return new Problems(arrayList, arrayList2);
        }
    }
}
