/*
 * Pairs the Gson-mapped zaeRates and bikeRates lists and parcels them for Android. writeToParcel
 * writes each list as a presence flag followed by its size and elements. RateCreator reads the
 * same layout back with ZaeRate.CREATOR and BikeRate.CREATOR, so a null list stays null and an
 * empty one stays empty. Equality and hash delegate to the lists themselves.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class Rate implements Parcelable {
   @SerializedName("zaeRates")
   @Expose
   public ArrayList<ZaeRate> zaeRates;
   @SerializedName("bikeRates")
   @Expose
   public ArrayList<BikeRate> bikeRates;
   public static final Parcelable.Creator CREATOR = new RateCreator();

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      if(parcel == null) {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      } else {
         // Each list is written as int 1, then its size, then each element, or as a lone int 0
         // when it is null. For example, two zae entries and a null bikeRates give 1, 2, zae0,
         // zae1, 0.
         Collection<ZaeRate> zaeList = this.zaeRates;
         if(zaeList != null) {
            parcel.writeInt(1);
            parcel.writeInt(zaeList.size());
            for(ZaeRate rate : zaeList) {
               // Elements are written with flags 0 and must be non-null, since a null entry would
               // fail on this call.
               rate.writeToParcel(parcel, 0);
            }
         } else {
            parcel.writeInt(0);
         }

         Collection<BikeRate> bikeList = this.bikeRates;
         if(bikeList != null) {
            parcel.writeInt(1);
            parcel.writeInt(bikeList.size());
            for(BikeRate rate : bikeList) {
               rate.writeToParcel(parcel, 0);
            }
         } else {
            parcel.writeInt(0);
         }

      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Rate) {
            Rate rate = (Rate) other;
            if(Intrinsics.areEqual(this.zaeRates, rate.zaeRates) && Intrinsics.areEqual(this.bikeRates, rate.bikeRates)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      ArrayList<ZaeRate> zaeList = this.zaeRates;
      // Computes h(zaeRates) * 31 + h(bikeRates), with null lists counting as 0, consistent with
      // equals.
      int result = (zaeList != null ? zaeList.hashCode() : 0) * 31;
      ArrayList<BikeRate> bikeList = this.bikeRates;
      return result + (bikeList != null ? bikeList.hashCode() : 0);
   }

   @Override
   public String toString() {
      return new StringBuilder("Rate(zaeRates=").append(this.zaeRates).append(", bikeRates=").append(this.bikeRates).append(")").toString();
   }

   public static final class RateCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         ArrayList<BikeRate> bikeList = null;
         if(in == null) {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }

         ArrayList<ZaeRate> zaeList;
         // Reads the presence flag written first. The size that follows presizes the list and
         // counts down the element reads.
         if(in.readInt() != 0) {
            int size = in.readInt();
            zaeList = new ArrayList<>(size);
            for(; size != 0; size--) {
               zaeList.add((ZaeRate)ZaeRate.CREATOR.createFromParcel(in));
            }
         } else {
            zaeList = null;
         }

         if(in.readInt() != 0) {
            int size = in.readInt();
            bikeList = new ArrayList<>(size);
            for(; size != 0; size--) {
               bikeList.add((BikeRate)BikeRate.CREATOR.createFromParcel(in));
            }
         }

         return new Rate(zaeList, bikeList);
      }

      @Override
      public final Object[] newArray(int size) {
         return new Rate[size];
      }
   }

   /**
    * Bit 1 of defaultsMask replaces zaeRates and bit 2 replaces bikeRates with a new empty list.
    * Mask 3 from the no-argument constructor sets both.
    */
   public Rate(ArrayList zaeRates, ArrayList bikeRates, int defaultsMask) {
      if((defaultsMask & 1) != 0) {
         zaeRates = new ArrayList();
      }

      if((defaultsMask & 2) != 0) {
         bikeRates = new ArrayList();
      }

      this.zaeRates = zaeRates;
      this.bikeRates = bikeRates;
   }

   public Rate() {
      this(null, null, 3);
   }

   public Rate(ArrayList<ZaeRate> zaeRates, ArrayList<BikeRate> bikeRates) {
      this.zaeRates = zaeRates;
      this.bikeRates = bikeRates;
   }

}
