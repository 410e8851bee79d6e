/*
 * Gson-mapped title, name and description, each starting as an empty string, with a Parcelable
 * form that carries no field values. writeToParcel writes only the marker 1, and InfoCreator reads
 * that int to return either a fresh Info with empty fields or null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Info implements Parcelable {
   @SerializedName("title")
   @Expose
   public String title = "";
   @SerializedName("name")
   @Expose
   public String name = "";
   @SerializedName("description")
   @Expose
   public String description = "";
   public static final Parcelable.Creator CREATOR = new InfoCreator();

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      if(parcel == null) {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      } else {
         parcel.writeInt(1);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final class InfoCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         Info info = null;
         if(in == null) {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }
         // Any nonzero marker gives a new default Info, and a zero gives null.
         return in.readInt() != 0 ? new Info() : info;
      }

      @Override
      public final Object[] newArray(int size) {
         return new Info[size];
      }
   }
}
