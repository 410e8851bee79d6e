/*
 * Holds a user's profile, validation flags, credit figures and type, mapped to JSON keys through
 * Gson and passed between Android components as a Parcelable. writeToParcel emits eighteen values:
 * strings, booleans as ints, one double and a final int. UserCreator reads them back in that same
 * order as constructor arguments. The main constructor accepts null for every string; the masked
 * constructor substitutes empty strings, false, 0.0 or 0, except for userToken, whose default is
 * null. equals and hashCode cover all eighteen fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class User implements Parcelable {

    @Expose
    @SerializedName("userToken")
    public String userToken;

    @Expose
    @SerializedName("profileImage")
    public String profileImage;

    @Expose
    @SerializedName("dob")
    public String dob;

    @Expose
    @SerializedName("cpf")
    public String cpf;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("isEmailValidated")
    public boolean isEmailValidated;

    @Expose
    @SerializedName("isCpfValidated")
    public boolean isCpfValidated;

    @Expose
    @SerializedName("isCellphoneValidated")
    public boolean isCellphoneValidated;

    @Expose
    @SerializedName("imei")
    public String imei;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("cellphone")
    public String cellphone;

    @Expose
    @SerializedName("credit")
    public String credit;

    @Expose
    @SerializedName("creditCadValue")
    public double creditCadValue;

    @Expose
    @SerializedName("creditCad")
    public String creditCad;

    @SerializedName("balance")
    public String balance;

    @Expose
    @SerializedName("globalId")
    public String globalId;

    @Expose
    @SerializedName("imageVersion")
    public String imageVersion;

    @Expose
    @SerializedName("userType")
    public int userType;

    /**
     * Android finds this static field by name to rebuild User objects from a Parcel.
     */
    public static final Creator CREATOR = new UserCreator();

    public static final class UserCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // Java evaluates the arguments left to right, so the reads run in writeToParcel's
                // order. Moving a field in one place but not the other shifts every later value.
                // Each boolean is true for any nonzero int.
                return new User(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readDouble(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readInt());
            }
            // A null parcel ends in a NullPointerException naming the parameter.
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i) {
            return new User[i];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.userToken);
            parcel.writeString(this.profileImage);
            parcel.writeString(this.dob);
            parcel.writeString(this.cpf);
            parcel.writeString(this.name);
            parcel.writeInt(this.isEmailValidated ? 1 : 0);
            parcel.writeInt(this.isCpfValidated ? 1 : 0);
            parcel.writeInt(this.isCellphoneValidated ? 1 : 0);
            parcel.writeString(this.imei);
            parcel.writeString(this.email);
            parcel.writeString(this.cellphone);
            parcel.writeString(this.credit);
            // creditCadValue is the only double in the stream, written between credit and
            // creditCad.
            parcel.writeDouble(this.creditCadValue);
            parcel.writeString(this.creditCad);
            parcel.writeString(this.balance);
            parcel.writeString(this.globalId);
            parcel.writeString(this.imageVersion);
            parcel.writeInt(this.userType);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    // Every bit of the mask is set, so all fields take their default values.
    public User() {
        // 262143 is 2^18 - 1, one bit per argument, so all eighteen defaults apply: userToken
        // null, strings empty, flags false and numbers zero.
        this(null, null, null, null, null, false, false, false, null, null, null, null, 0.0, null, null, null, null, 0,
                262143);
    }

    public User(String userToken, String profileImage, String dob, String cpf, String name, boolean isEmailValidated, boolean isCpfValidated, boolean isCellphoneValidated, String imei,
        String email, String cellphone, String credit, double creditCadValue, String creditCad, String balance, String globalId, String imageVersion, int userType) {
        // There are no null checks here, so any string field may be null; equals, hashCode and
        // toString all handle null.
        this.userToken = userToken;
        this.profileImage = profileImage;
        this.dob = dob;
        this.cpf = cpf;
        this.name = name;
        this.isEmailValidated = isEmailValidated;
        this.isCpfValidated = isCpfValidated;
        this.isCellphoneValidated = isCellphoneValidated;
        this.imei = imei;
        this.email = email;
        this.cellphone = cellphone;
        this.credit = credit;
        this.creditCadValue = creditCadValue;
        this.creditCad = creditCad;
        this.balance = balance;
        this.globalId = globalId;
        this.imageVersion = imageVersion;
        this.userType = userType;
    }

    // A set bit n in mask replaces the n-th argument with its default value.
    public User(String userToken, String profileImage, String dob, String cpf, String name, boolean isEmailValidated, boolean isCpfValidated, boolean isCellphoneValidated, String imei,
        String email, String cellphone, String credit, double creditCadValue, String creditCad, String balance, String globalId, String imageVersion, int userType, int mask) {
        // The bit values double per argument, from 1 for userToken up to 131072 for userType. For
        // example, mask 3 sets userToken to null and profileImage to "" and keeps the other
        // sixteen arguments.
        this((mask & 1) != 0 ? null : userToken, (mask & 2) != 0 ? "" : profileImage, (mask & 4) != 0 ? "" : dob, (mask & 8) != 0 ? "" : cpf, (mask & 16) != 0 ? "" : name, (mask & 32) != 0 ? false : isEmailValidated, (mask & 64) != 0 ? false : isCpfValidated, (mask & 128) != 0 ? false : isCellphoneValidated, (mask & 256) != 0 ? "" : imei, (mask & 512) != 0 ? "" : email, (mask & 1024) != 0 ? "" : cellphone, (mask & 2048) != 0 ? "" : credit, (mask & 4096) != 0 ? 0.0d : creditCadValue, (mask & 8192) != 0 ? "" : creditCad, (mask & 16384) != 0 ? "" : balance, (mask & 32768) != 0 ? "" : globalId, (mask & 65536) != 0 ? "" : imageVersion, (mask & 131072) != 0 ? 0 : userType);
    }

    public final int getUserType() {
        return this.userType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof User) {
                User user = (User) obj;
                if (Intrinsics.areEqual(this.userToken, user.userToken) && Intrinsics.areEqual(this.profileImage, user.profileImage) && Intrinsics.areEqual(this.dob, user.dob) && Intrinsics.areEqual(this.cpf, user.cpf) && Intrinsics.areEqual(this.name, user.name)) {
                    // creditCadValue is compared with Double.compare, so NaN matches NaN and 0.0
                    // differs from -0.0, which agrees with the bit-based hash below.
                    if ((this.isEmailValidated == user.isEmailValidated) && this.isCpfValidated == user.isCpfValidated
                        && this.isCellphoneValidated == user.isCellphoneValidated
                        && Intrinsics.areEqual(this.imei, user.imei)
                        && Intrinsics.areEqual(this.email, user.email)
                        && Intrinsics.areEqual(this.cellphone, user.cellphone)
                        && Intrinsics.areEqual(this.credit, user.credit)
                        && Double.compare(this.creditCadValue, user.creditCadValue) == 0
                        && Intrinsics.areEqual(this.creditCad, user.creditCad)
                        && Intrinsics.areEqual(this.balance, user.balance)
                        && Intrinsics.areEqual(this.globalId, user.globalId)
                        && Intrinsics.areEqual(this.imageVersion, user.imageVersion)
                        && this.userType == user.userType) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String userToken = this.userToken;
        int imageVersionHash = 0;
        int result = (userToken != null ? userToken.hashCode() : 0) * 31;
        String profileImage = this.profileImage;
        result = (result + (profileImage != null ? profileImage.hashCode() : 0)) * 31;
        String dob = this.dob;
        result = (result + (dob != null ? dob.hashCode() : 0)) * 31;
        String cpf = this.cpf;
        result = (result + (cpf != null ? cpf.hashCode() : 0)) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        result = (result + (this.isEmailValidated ? 1 : 0)) * 31;
        result = (result + (this.isCpfValidated ? 1 : 0)) * 31;
        result = (result + (this.isCellphoneValidated ? 1 : 0)) * 31;
        String imei = this.imei;
        result = (result + (imei != null ? imei.hashCode() : 0)) * 31;
        String email = this.email;
        result = (result + (email != null ? email.hashCode() : 0)) * 31;
        String cellphone = this.cellphone;
        result = (result + (cellphone != null ? cellphone.hashCode() : 0)) * 31;
        String credit = this.credit;
        int creditHash = credit != null ? credit.hashCode() : 0;
        // Folds the double's 64 bits into an int by XORing the high and low halves, the same value
        // Double.hashCode gives.
        long doubleToLongBits = Double.doubleToLongBits(this.creditCadValue);
        result = (((result + creditHash) * 31) + ((int) (doubleToLongBits ^ (doubleToLongBits >>> 32)))) * 31;
        String creditCad = this.creditCad;
        result = (result + (creditCad != null ? creditCad.hashCode() : 0)) * 31;
        String balance = this.balance;
        result = (result + (balance != null ? balance.hashCode() : 0)) * 31;
        String globalId = this.globalId;
        result = (result + (globalId != null ? globalId.hashCode() : 0)) * 31;
        String imageVersion = this.imageVersion;
        if (imageVersion != null) {
            imageVersionHash = imageVersion.hashCode();
        }
        // userType is added after the last multiply by 31, so it contributes its raw value.
        return ((result + imageVersionHash) * 31) + this.userType;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including the token and the personal data
        // fields.
        StringBuilder builder = new StringBuilder("User(userToken=");
        builder.append(this.userToken);
        builder.append(", profileImage=");
        builder.append(this.profileImage);
        builder.append(", dob=");
        builder.append(this.dob);
        builder.append(", cpf=");
        builder.append(this.cpf);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", isEmailValidated=");
        builder.append(this.isEmailValidated);
        builder.append(", isCpfValidated=");
        builder.append(this.isCpfValidated);
        builder.append(", isCellphoneValidated=");
        builder.append(this.isCellphoneValidated);
        builder.append(", imei=");
        builder.append(this.imei);
        builder.append(", email=");
        builder.append(this.email);
        builder.append(", cellphone=");
        builder.append(this.cellphone);
        builder.append(", credit=");
        builder.append(this.credit);
        builder.append(", creditCadValue=");
        builder.append(this.creditCadValue);
        builder.append(", creditCad=");
        builder.append(this.creditCad);
        builder.append(", balance=");
        builder.append(this.balance);
        builder.append(", globalId=");
        builder.append(this.globalId);
        builder.append(", imageVersion=");
        builder.append(this.imageVersion);
        builder.append(", userType=");
        builder.append(this.userType);
        builder.append(")");
        return builder.toString();
    }
}
