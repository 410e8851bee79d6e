package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import r.q.c.h;

public final class Info implements Parcelable {
   @o.g.d.b0.c_2("title")
   @o.g.d.b0.a
   public String title = "";
   @o.g.d.b0.c_2("name")
   @o.g.d.b0.a
   public String name = "";
   @o.g.d.b0.c_2("description")
   @o.g.d.b0.a
   public String description = "";
   public static final Parcelable.Creator CREATOR = new InfoCreator();

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      if(parcel == null) {
         h.a("parcel");
         throw null;
      } else {
         // Only a presence marker is written. Title, name and description are not parceled.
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
            h.a("in");
            throw null;
         }
         // A nonzero marker yields a fresh Info holding its initializer values. Zero yields null.
         return in.readInt() != 0 ? new Info() : info;
      }

      @Override
      public final Object[] newArray(int size) {
         return new Info[size];
      }
   }
}
