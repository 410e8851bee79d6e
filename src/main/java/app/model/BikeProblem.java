/*
 * Immutable record of a JSON problem entry (sequence, description and a numeric "Id") that Gson
 * fills and that can be passed on as a Parcelable. writeToParcel writes the three fields in a
 * fixed order, and BikeProblemCreator reads them back in that same order through the
 * three-argument constructor, so the two must change together. Equality and hash cover all three
 * fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BikeProblem implements Parcelable {
   @SerializedName("sequence")
   @Expose
   public final String sequence;
   @SerializedName("description")
   @Expose
   public final String description;
   /**
    * Mapped from the JSON key "Id", not "problemId".
    */
   @SerializedName("Id")
   @Expose
   public final int problemId;
   public static final Parcelable.Creator CREATOR = new BikeProblemCreator();

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      if(parcel == null) {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      } else {
         // The order sequence, description, problemId must match the reads in createFromParcel.
         parcel.writeString(this.sequence);
         parcel.writeString(this.description);
         parcel.writeInt(this.problemId);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof BikeProblem) {
            BikeProblem problem = (BikeProblem) other;
            if(Intrinsics.areEqual((Object) this.sequence, (Object) problem.sequence) && Intrinsics.areEqual((Object) this.description, (Object) problem.description)
                    && this.problemId == problem.problemId) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      String sequence = this.sequence;
      // Combines the fields as (h(sequence) * 31 + h(description)) * 31 + problemId, with null
      // strings counting as 0. For example, a null sequence, a null description and id 7 give 7.
      int result = (sequence != null ? sequence.hashCode() : 0) * 31;
      String description = this.description;
      return (result + (description != null ? description.hashCode() : 0)) * 31 + this.problemId;
   }

   @Override
   public String toString() {
      return new StringBuilder("BikeProblem(sequence=").append(this.sequence).append(", description=").append(this.description)
              .append(", Id=").append(this.problemId).append(")").toString();
   }

   public static final class BikeProblemCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         if(in != null) {
            return new BikeProblem(in.readString(), in.readString(), in.readInt());
         } else {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }
      }

      @Override
      public final Object[] newArray(int size) {
         return new BikeProblem[size];
      }
   }

   public BikeProblem(String sequence, String description, int problemId) {
      this.sequence = sequence;
      this.description = description;
      this.problemId = problemId;
   }

   /**
    * Defaults to empty strings and id 0 rather than nulls.
    */
   public BikeProblem() {
      this("", "", 0);
   }


}
