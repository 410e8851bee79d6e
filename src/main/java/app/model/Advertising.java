/*
 * Holds one Gson-mapped "type" string and lets it travel between Android components as a
 * Parcelable. writeToParcel writes only that string, and AdvertisingCreator reads it back from the
 * same position to rebuild the object. Equality, hash and text form depend on type alone.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Advertising implements Parcelable {
   @SerializedName("type")
   @Expose
   public String type;
   public static final Parcelable.Creator CREATOR = new AdvertisingCreator();

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // A null parcel fails with an exception before anything is written.
      if(parcel == null) {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      } else {
         parcel.writeString(this.type);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Advertising) {
            Advertising advertising = (Advertising) other;
            if(Intrinsics.areEqual((Object) this.type, (Object) advertising.type)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      String type = this.type;
      // A null type hashes to 0, which matches equals, where two null types count as equal.
      return type != null ? type.hashCode() : 0;
   }

   @Override
   public String toString() {
      return new StringBuilder("Advertising(type=").append(this.type).append(")").toString();
   }

   public static final class AdvertisingCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         if(in != null) {
            return new Advertising(in.readString());
         } else {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }
      }

      @Override
      public final Object[] newArray(int size) {
         return new Advertising[size];
      }
   }

   /**
    * Bit 1 of defaultsMask replaces the passed type with an empty string. The no-argument
    * constructor passes mask 1, so it yields "".
    */
   public Advertising(String type, int defaultsMask) {
      if((defaultsMask & 1) != 0) {
         type = "";
      }

      this.type = type;
   }

   public Advertising() {
      this(null, 1);
   }

   public Advertising(String type) {
      this.type = type;
   }

}
