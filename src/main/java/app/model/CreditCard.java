/*
 * Holds one payment card as a Gson-mapped, Parcelable value object with structural equality. Gson
 * fills the six public fields from the JSON keys named in each @SerializedName. writeToParcel and
 * Creator.createFromParcel carry the same six fields across parcels in one fixed order. The
 * six-argument constructor rejects null for the four strings, and the no-argument and bit-mask
 * constructors feed defaults into it.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CreditCard implements Parcelable {
	@Expose
	@SerializedName("isCorporative")
	public boolean corporative;
	@Expose
	@SerializedName("number")
	public String number;
	@Expose
	@SerializedName("defaultCard")
	public boolean defaultCard;
	@Expose
	@SerializedName("cardtoken")
	public String cardToken;
	@Expose
	@SerializedName("brand")
	public String brand;
	@Expose
	@SerializedName("image")
	public String image;

	public static final Parcelable.Creator CREATOR = new Creator();

	public static final class Creator implements Parcelable.Creator {
		@Override
		public Object createFromParcel(Parcel parcel) {
			if (parcel != null) {
				// Reads in the order writeToParcel writes: flag int, string, flag int, then three
				// strings, with any non-zero int read as true; a null string read back makes the
				// constructor throw.
				return new CreditCard(parcel.readInt() != 0,parcel.readString(),parcel.readInt() != 0,
						parcel.readString(),parcel.readString(),parcel.readString());
			}
			// A null parcel fails in Kotlin's parameter check, which throws naming "in" before the
			// throw statement runs.
			Intrinsics.checkNotNullParameter(null, "in");
			throw null;
		}

		@Override
		public Object[] newArray(int size) {
			return new CreditCard[size];
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public CreditCard() {
		// 63 is 0b111111, so all six bits are set and every argument is replaced: corporative and
		// defaultCard become false and the four strings become "", which passes the null checks.
		this(false, null, false, null, null, null, 63);
	}

	public CreditCard(boolean is_corporative, String number, boolean defaultCard, String cardToken, String brand, String image) {
		// Checks run in parameter order, so with several nulls the exception names the first one;
		// no field is assigned unless all four strings are non-null.
		if (number == null) {
			Intrinsics.checkNotNullParameter(null, "number");
			throw null;
		} else if (cardToken == null) {
			Intrinsics.checkNotNullParameter(null, "cardtoken");
			throw null;
		} else if (brand == null) {
			Intrinsics.checkNotNullParameter(null, "brand");
			throw null;
		} else if (image == null) {
			Intrinsics.checkNotNullParameter(null, "image");
			throw null;
		} else {
			this.corporative = is_corporative;
			this.number = number;
			this.defaultCard = defaultCard;
			this.cardToken = cardToken;
			this.brand = brand;
			this.image = image;
		}
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		if (parcel != null) {
			parcel.writeInt(corporative ? 1 : 0);
			parcel.writeString(number);
			parcel.writeInt(defaultCard ? 1 : 0);
			parcel.writeString(cardToken);
			parcel.writeString(brand);
			parcel.writeString(image);
			return;
		}
		Intrinsics.checkNotNullParameter(null, "parcel");
		throw null;
	}

	// Each bit set in i replaces the matching argument with its default value.
	public CreditCard(boolean corporative, String number, boolean defaultCard, String cardToken, String brand, String image, int i) {
		this((1 & i) != 0 ? false : corporative,
				(2 & i) != 0 ? "" : number,
				(i & 4) != 0 ? false : defaultCard,
				(8 & i) != 0 ? "" : cardToken,
				(0x10 & i) != 0 ? "" : brand,
				(i & 0x20) != 0 ? "" : image);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof CreditCard) {
			CreditCard card = (CreditCard) other;
			// Compares all six fields; Intrinsics.areEqual treats two nulls as equal, matching the
			// null-as-0 handling in hashCode.
			return corporative == card.corporative && Intrinsics.areEqual(number, card.number)
					&& defaultCard == card.defaultCard && Intrinsics.areEqual(cardToken, card.cardToken)
					&& Intrinsics.areEqual(brand, card.brand) && Intrinsics.areEqual(image, card.image);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the fields in declaration order with multiplier 31; the default card hashes to 0
		// because false adds 0 and "".hashCode() is 0.
		int result = (corporative ? 1 : 0) * 31;
		result = (result + (number != null ? number.hashCode() : 0)) * 31;
		result = (result + (defaultCard ? 1 : 0)) * 31;
		result = (result + (cardToken != null ? cardToken.hashCode() : 0)) * 31;
		result = (result + (brand != null ? brand.hashCode() : 0)) * 31;
		return result + (image != null ? image.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "CreditCard(isCorporative=" + corporative + ", number=" + number + ", defaultCard=" + defaultCard
				+ ", cardtoken=" + cardToken + ", brand=" + brand + ", image=" + image + ")";
	}

}
