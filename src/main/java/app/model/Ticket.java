/*
 * Carries a Gson-mapped ticket record of nine fields and parcels it for Android: fee and trip
 * flags, created and expires strings, a long id, type, type code, title and description.
 * writeToParcel writes the fields in declaration order with booleans as ints, and TicketCreator
 * reads them back in that order straight into the nine-argument constructor. The write sequence,
 * the read sequence and the constructor's parameter order must therefore stay aligned. Equality
 * and hash compare every field. A defaults-mask constructor replaces chosen fields with empty
 * values.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Ticket implements Parcelable {
   @SerializedName("additionalFee")
   @Expose
   public boolean additionalFee;
   @SerializedName("created")
   @Expose
   public String created;
   @SerializedName("expires")
   @Expose
   public String expires;
   @SerializedName("ticketId")
   @Expose
   public long ticketId;
   @SerializedName("ticketType")
   @Expose
   public String ticketType;
   @SerializedName("ticketTypeCode")
   @Expose
   public String ticketTypeCode;
   @SerializedName("title")
   @Expose
   public String title;
   @SerializedName("description")
   @Expose
   public String description;
   @SerializedName("tripActive")
   @Expose
   public boolean tripActive;
   public static final Parcelable.Creator CREATOR = new TicketCreator();

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      if(parcel == null) {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      } else {
         // Each boolean is stored as int 1 or 0 and read back as in.readInt() != 0.
         parcel.writeInt(this.additionalFee ? 1 : 0);
         parcel.writeString(this.created);
         parcel.writeString(this.expires);
         // Written as a long, so the reader must use readLong at exactly this position.
         parcel.writeLong(this.ticketId);
         parcel.writeString(this.ticketType);
         parcel.writeString(this.ticketTypeCode);
         parcel.writeString(this.title);
         parcel.writeString(this.description);
         parcel.writeInt(this.tripActive ? 1 : 0);
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Ticket) {
            Ticket ticket = (Ticket) other;
            if(this.additionalFee == ticket.additionalFee && Intrinsics.areEqual((Object) this.created, (Object) ticket.created)
                    && Intrinsics.areEqual((Object) this.expires, (Object) ticket.expires) && this.ticketId == ticket.ticketId
                    && Intrinsics.areEqual((Object) this.ticketType, (Object) ticket.ticketType) && Intrinsics.areEqual((Object) this.ticketTypeCode, (Object) ticket.ticketTypeCode)
                    && Intrinsics.areEqual((Object) this.title, (Object) ticket.title) && Intrinsics.areEqual((Object) this.description, (Object) ticket.description)
                    && this.tripActive == ticket.tripActive) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      int result = (this.additionalFee ? 1 : 0) * 31;
      String created = this.created;
      result = (result + (created != null ? created.hashCode() : 0)) * 31;
      String expires = this.expires;
      result = (result + (expires != null ? expires.hashCode() : 0)) * 31;
      long ticketId = this.ticketId;
      String ticketType = this.ticketType;
      // The long id is folded to an int by XOR of its upper and lower 32 bits, so ticketId 5 gives
      // 5 and 2^32 gives 1. It is then mixed in with the same multiply-by-31 chain as the other
      // fields.
      result = ((result + (int) (ticketId ^ ticketId >>> 32)) * 31 + (ticketType != null ? ticketType.hashCode() : 0)) * 31;
      String ticketTypeCode = this.ticketTypeCode;
      result = (result + (ticketTypeCode != null ? ticketTypeCode.hashCode() : 0)) * 31;
      String title = this.title;
      result = (result + (title != null ? title.hashCode() : 0)) * 31;
      String description = this.description;
      result = (result + (description != null ? description.hashCode() : 0)) * 31;
      return result + (this.tripActive ? 1 : 0);
   }

   @Override
   public String toString() {
      return new StringBuilder("Ticket(additionalFee=").append(this.additionalFee).append(", created=").append(this.created).append(", expires=")
              .append(this.expires).append(", ticketId=").append(this.ticketId).append(", ticketType=").append(this.ticketType)
              .append(", ticketTypeCode=").append(this.ticketTypeCode).append(", title=").append(this.title).append(", description=").append(this.description)
              .append(", tripActive=").append(this.tripActive).append(")").toString();
   }

   public static final class TicketCreator implements Parcelable.Creator {
      @Override
      public final Object createFromParcel(Parcel in) {
         if(in != null) {
            // Java evaluates these arguments left to right, which is what makes the reads line up
            // with the write order.
            return new Ticket(in.readInt() != 0, in.readString(), in.readString(), in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0);
         } else {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }
      }

      @Override
      public final Object[] newArray(int size) {
         return new Ticket[size];
      }
   }

   public Ticket(boolean additionalFee, String created, String expires, long ticketId, String ticketType, String ticketTypeCode, String title, String description, boolean tripActive) {
      this.additionalFee = additionalFee;
      this.created = created;
      this.expires = expires;
      this.ticketId = ticketId;
      this.ticketType = ticketType;
      this.ticketTypeCode = ticketTypeCode;
      this.title = title;
      this.description = description;
      this.tripActive = tripActive;
   }

   public Ticket(boolean additionalFee, String created, String expires, long ticketId, String ticketType, String ticketTypeCode, String title, String description, boolean tripActive, int defaultsMask) {
      // Each bit of defaultsMask, from 1 for additionalFee up to 256 for tripActive, swaps that
      // argument for false, an empty string or 0L. For example, mask 6 resets only created and
      // expires.
      this((defaultsMask & 1) != 0?false:additionalFee, (defaultsMask & 2) != 0?"":created, (defaultsMask & 4) != 0?"":expires, (defaultsMask & 8) != 0?0L:ticketId, (defaultsMask & 16) != 0?"":ticketType, (defaultsMask & 32) != 0?"":ticketTypeCode, (defaultsMask & 64) != 0?"":title, (defaultsMask & 128) == 0?description:"", (defaultsMask & 256) == 0?tripActive:false);
   }

   public Ticket() {
      // Mask 511 sets all nine bits, so a no-argument Ticket has empty strings, id 0 and both
      // flags false instead of nulls.
      this(false, null, null, 0L, null, null, null, null, false, 511);
   }


}
