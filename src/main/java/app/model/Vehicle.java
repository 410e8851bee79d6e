/*
 * Describes a user's vehicle: Gson-mapped server fields plus local state fields, bundled for
 * transfer as a Parcel. writeToParcel writes all 24 fields in one fixed order, with flag-prefixed
 * blocks for the rates list and the usage object. VehicleCreator reads them back in that same
 * order and passes them to the full constructor. A second constructor takes a bit mask that swaps
 * chosen arguments for defaults, and the no-argument constructor uses it to default all of them.
 * equals, hashCode and toString cover every field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

final public class Vehicle implements Parcelable {
    /**
     * Android rebuilds Vehicle instances from a Parcel through this static CREATOR field.
     */
    public static final Parcelable.Creator CREATOR = new VehicleCreator();
    @Expose
    @SerializedName("vehicleToken")
    public String vehicleToken;
    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("model")
    public String model;
    @Expose
    @SerializedName("lockerVersion")
    public int lockerVersion;
    @Expose
    @SerializedName("licensePlate")
    public String licensePlate;
    @Expose
    @SerializedName("defaultCar")
    public boolean defaultCar;
    @Expose
    @SerializedName("brand")
    public String brand;
    @Expose
    @SerializedName("lastActivation")
    public String lastActivation;
    @Expose
    @SerializedName("mac")
    public String mac;
    @Expose
    @SerializedName("rates")
    public ArrayList<ZaeRate> rates;
    @Expose
    @SerializedName("usage")
    public Usage usage;
    public String name;
    public String vehiclePlate;
    public String lastActivity;
    public String active;
    public boolean registered;
    public boolean withoutRegistration;
    public String userMessage;
    public String plateName;
    public int totalBonus;
    public int chronometer;
    public boolean ticket;
    public boolean singlePass;
    public long hourAlarm;

    /**
     * Rejects null, as the constructors also do for type.
     */
    final public void setType(String type) {
        Intrinsics.checkParameterIsNotNull(type, "<set-?>");
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The order of these writes is the parcel layout. VehicleCreator reads in the same order,
        // and any change here must be mirrored there, or every later field is misread.
        parcel.writeString(vehicleToken);
        parcel.writeString(type);
        parcel.writeString(this.model);
        parcel.writeInt(this.lockerVersion);
        parcel.writeString(this.licensePlate);
        parcel.writeInt(this.defaultCar ? 1 : 0);
        parcel.writeString(this.brand);
        parcel.writeString(this.lastActivation);
        parcel.writeString(this.mac);
        ArrayList<ZaeRate> rates = this.rates;
        // A non-null list writes a 1 flag, then its size, then each ZaeRate in turn; a null list
        // writes only a 0 flag. An empty list still writes 1 and size 0, so it comes back as an
        // empty list rather than null.
        if (rates != null) {
            parcel.writeInt(1);
            parcel.writeInt(rates.size());
            for (ZaeRate rate : rates) {
                rate.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        Usage usage = this.usage;
        // Usage uses the same flag scheme: 1 followed by its own fields, or 0 alone for null.
        if (usage != null) {
            parcel.writeInt(1);
            usage.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        parcel.writeString(this.name);
        parcel.writeString(this.vehiclePlate);
        parcel.writeString(this.lastActivity);
        parcel.writeString(this.active);
        parcel.writeInt(this.registered ? 1 : 0);
        parcel.writeInt(this.withoutRegistration ? 1 : 0);
        parcel.writeString(this.userMessage);
        parcel.writeString(this.plateName);
        parcel.writeInt(this.totalBonus);
        parcel.writeInt(this.chronometer);
        parcel.writeInt(this.ticket ? 1 : 0);
        parcel.writeInt(this.singlePass ? 1 : 0);
        parcel.writeLong(this.hourAlarm);
    }

    public Vehicle(String vehicleToken, String type,
                   String model, int lockerVersion,
                   String licensePlate, boolean defaultCar,
                   String brand, String lastActivation,
                   String mac, ArrayList<ZaeRate> rates,
                   Usage usage, String name,
                   String vehiclePlate, String lastActivity,
                   String active, boolean registered,
                   boolean withoutRegistration, String userMessage,
                   String plateName, int totalBonus,
                   int chronometer, boolean ticket,
                   boolean singlePass,
                   long hourAlarm) {
        // Thirteen string parameters are checked here and throw on null. rates and usage may be
        // null, and primitives need no check. The failure messages for userMessage and plateName
        // use the labels msgUsuario and nomePlaca.
        Intrinsics.checkParameterIsNotNull(vehicleToken, "vehicleToken");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(model, "model");
        Intrinsics.checkParameterIsNotNull(licensePlate, "licensePlate");
        Intrinsics.checkParameterIsNotNull(brand, "brand");
        Intrinsics.checkParameterIsNotNull(lastActivation, "lastActivation");
        Intrinsics.checkParameterIsNotNull(mac, "mac");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(vehiclePlate, "vehiclePlate");
        Intrinsics.checkParameterIsNotNull(lastActivity, "lastActivity");
        Intrinsics.checkParameterIsNotNull(active, "active");
        Intrinsics.checkParameterIsNotNull(userMessage, "msgUsuario");
        Intrinsics.checkParameterIsNotNull(plateName, "nomePlaca");
        this.vehicleToken = vehicleToken;
        this.type = type;
        this.model = model;
        this.lockerVersion = lockerVersion;
        this.licensePlate = licensePlate;
        this.defaultCar = defaultCar;
        this.brand = brand;
        this.lastActivation = lastActivation;
        this.mac = mac;
        this.rates = rates;
        this.usage = usage;
        this.name = name;
        this.vehiclePlate = vehiclePlate;
        this.lastActivity = lastActivity;
        this.active = active;
        this.registered = registered;
        this.withoutRegistration = withoutRegistration;
        this.userMessage = userMessage;
        this.plateName = plateName;
        this.totalBonus = totalBonus;
        this.chronometer = chronometer;
        this.ticket = ticket;
        this.singlePass = singlePass;
        this.hourAlarm = hourAlarm;
    }

    // Every argument whose bit is set in defaultsMask is replaced by its default value.
    public Vehicle(String vehicleToken, String type, String model, int lockerVersion, String licensePlate,
                   boolean defaultCar, String brand, String lastActivation, String mac, ArrayList rates,
                   Usage usage, String name, String vehiclePlate, String lastActivity, String active,
                   boolean registered, boolean withoutRegistration, String userMessage, String plateName,
                   int totalBonus, int chronometer, boolean ticket, boolean singlePass, long hourAlarm,
                   int defaultsMask) {
        // Bit n of defaultsMask maps to argument n in order, from 1 for vehicleToken up to
        // 0x800000 for hourAlarm. A defaulted string becomes "", a number 0, a flag false, rates a
        // new empty ArrayList and usage null. For example, mask 0x201 replaces vehicleToken with
        // "" and rates with an empty list and leaves the rest as passed. Defaults are applied
        // before the full constructor's null checks, so a null argument gets through when its bit
        // is set.
        this((defaultsMask & 1) != 0 ? "" : vehicleToken, (defaultsMask & 2) != 0 ? "" : type,
                (defaultsMask & 4) != 0 ? "" : model, (defaultsMask & 8) != 0 ? 0 : lockerVersion,
                (defaultsMask & 0x10) != 0 ? "" : licensePlate, (defaultsMask & 0x20) != 0 ? false : defaultCar,
                (defaultsMask & 0x40) != 0 ? "" : brand, (defaultsMask & 0x80) != 0 ? "" : lastActivation,
                (defaultsMask & 0x100) != 0 ? "" : mac, (defaultsMask & 0x200) != 0 ? new ArrayList() : rates,
                (defaultsMask & 0x400) != 0 ? null : usage, (defaultsMask & 0x800) != 0 ? "" : name,
                (defaultsMask & 0x1000) != 0 ? "" : vehiclePlate, (defaultsMask & 0x2000) != 0 ? "" : lastActivity,
                (defaultsMask & 0x4000) != 0 ? "" : active, (defaultsMask & 0x8000) != 0 ? false : registered,
                (defaultsMask & 0x10000) != 0 ? false : withoutRegistration,
                (defaultsMask & 0x20000) != 0 ? "" : userMessage, (defaultsMask & 0x40000) != 0 ? "" : plateName,
                (defaultsMask & 0x80000) != 0 ? 0 : totalBonus, (defaultsMask & 0x100000) != 0 ? 0 : chronometer,
                (defaultsMask & 0x200000) != 0 ? false : ticket, (defaultsMask & 0x400000) != 0 ? false : singlePass,
                (defaultsMask & 0x800000) != 0 ? 0L : hourAlarm);
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public String getLastActivation() {
        return lastActivation;
    }

    public String getType() {
        return type;
    }

    public String getMac() {
        return this.mac;
    }

    public Vehicle() {
        // 16777215 is 0xFFFFFF, which sets all 24 low bits, so every argument takes its default
        // and none of the null placeholders reaches a null check. The result has empty strings,
        // zeros, false flags, an empty rates list and a null usage.
        this((String) null, (String) null, (String) null, 0, (String) null, false, (String) null, (String) null, (String) null, (ArrayList) null, (Usage) null, (String) null, (String) null, (String) null, (String) null, false, false, (String) null, (String) null, 0, 0, false, false, 0L, 16777215);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true. Otherwise all 24 fields must match: strings, rates and
        // usage through null-safe equals, primitives by ==. The rates lists compare element by
        // element, in order.
        if (this != other) {
            if (other instanceof Vehicle) {
                Vehicle vehicle = (Vehicle) other;
                if (Intrinsics.areEqual(vehicleToken, vehicle.vehicleToken) && Intrinsics.areEqual(type, vehicle.type)
                        && Intrinsics.areEqual(model, vehicle.model) && lockerVersion == vehicle.lockerVersion
                        && Intrinsics.areEqual(licensePlate, vehicle.licensePlate) && defaultCar == vehicle.defaultCar
                        && Intrinsics.areEqual(brand, vehicle.brand)
                        && Intrinsics.areEqual(lastActivation, vehicle.lastActivation)
                        && Intrinsics.areEqual(mac, vehicle.mac) && Intrinsics.areEqual(rates, vehicle.rates)
                        && Intrinsics.areEqual(usage, vehicle.usage) && Intrinsics.areEqual(name, vehicle.name)
                        && Intrinsics.areEqual(vehiclePlate, vehicle.vehiclePlate)
                        && Intrinsics.areEqual(lastActivity, vehicle.lastActivity)
                        && Intrinsics.areEqual(active, vehicle.active) && registered == vehicle.registered
                        && withoutRegistration == vehicle.withoutRegistration
                        && Intrinsics.areEqual(userMessage, vehicle.userMessage)
                        && Intrinsics.areEqual(plateName, vehicle.plateName) && totalBonus == vehicle.totalBonus
                        && chronometer == vehicle.chronometer && ticket == vehicle.ticket
                        && singlePass == vehicle.singlePass && hourAlarm == vehicle.hourAlarm) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with the factor 31; a null or false counts 0 and a true counts
        // 1.
        int result = vehicleToken != null ? vehicleToken.hashCode() : 0;
        result = result * 31 + (type != null ? type.hashCode() : 0);
        result = result * 31 + (model != null ? model.hashCode() : 0);
        result = result * 31 + lockerVersion;
        result = result * 31 + (licensePlate != null ? licensePlate.hashCode() : 0);
        result = result * 31 + (defaultCar ? 1 : 0);
        result = result * 31 + (brand != null ? brand.hashCode() : 0);
        result = result * 31 + (lastActivation != null ? lastActivation.hashCode() : 0);
        result = result * 31 + (mac != null ? mac.hashCode() : 0);
        result = result * 31 + (rates != null ? rates.hashCode() : 0);
        result = result * 31 + (usage != null ? usage.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        result = result * 31 + (vehiclePlate != null ? vehiclePlate.hashCode() : 0);
        result = result * 31 + (lastActivity != null ? lastActivity.hashCode() : 0);
        result = result * 31 + (active != null ? active.hashCode() : 0);
        result = result * 31 + (registered ? 1 : 0);
        result = result * 31 + (withoutRegistration ? 1 : 0);
        result = result * 31 + (userMessage != null ? userMessage.hashCode() : 0);
        result = result * 31 + (plateName != null ? plateName.hashCode() : 0);
        result = result * 31 + totalBonus;
        result = result * 31 + chronometer;
        result = result * 31 + (ticket ? 1 : 0);
        result = result * 31 + (singlePass ? 1 : 0);
        // The long is folded to 32 bits by XOR of its high and low halves. For hourAlarm = 1L <<
        // 32, the XOR gives 0x100000001 and the int cast keeps 1.
        result = result * 31 + (int) (hourAlarm ^ (hourAlarm >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // The labels for registered, withoutRegistration, userMessage and plateName are
        // cadastrado, semCadastro, msgUsuario and nomePlaca, not the field names.
        return new StringBuilder("Vehicle(vehicleToken=").append(vehicleToken).append(", type=").append(type)
                .append(", model=").append(model).append(", lockerVersion=").append(lockerVersion)
                .append(", licensePlate=").append(licensePlate).append(", defaultCar=").append(defaultCar)
                .append(", brand=").append(brand).append(", lastActivation=").append(lastActivation)
                .append(", mac=").append(mac).append(", rates=").append(rates).append(", usage=").append(usage)
                .append(", name=").append(name).append(", vehiclePlate=").append(vehiclePlate)
                .append(", lastActivity=").append(lastActivity).append(", active=").append(active)
                .append(", cadastrado=").append(registered).append(", semCadastro=").append(withoutRegistration)
                .append(", msgUsuario=").append(userMessage).append(", nomePlaca=").append(plateName)
                .append(", totalBonus=").append(totalBonus).append(", chronometer=").append(chronometer)
                .append(", ticket=").append(ticket).append(", singlePass=").append(singlePass)
                .append(", hourAlarm=").append(hourAlarm).append(")").toString();
    }

    public final static class VehicleCreator implements Parcelable.Creator<Vehicle> {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            String vehicleToken = in.readString();
            String type = in.readString();
            String model = in.readString();
            int lockerVersion = in.readInt();
            String licensePlate = in.readString();
            boolean defaultCar = in.readInt() != 0;
            String brand = in.readString();
            String lastActivation = in.readString();
            String mac = in.readString();
            ArrayList<ZaeRate> rates;
            // The flag tells whether a list follows. The loop counts size down to zero and calls
            // ZaeRate.CREATOR once per element, so each rate reads exactly its own fields before
            // the next begins.
            if (in.readInt() != 0) {
                int size = in.readInt();
                rates = new ArrayList<>(size);
                for (; size != 0; size--) {
                    rates.add((ZaeRate) ZaeRate.CREATOR.createFromParcel(in));
                }
            } else {
                rates = null;
            }
            // A nonzero flag means Usage fields follow, and Usage.CREATOR reads them; a zero flag
            // gives null.
            Usage usage = in.readInt() != 0 ? (Usage) Usage.CREATOR.createFromParcel(in) : null;
            String name = in.readString();
            String vehiclePlate = in.readString();
            String lastActivity = in.readString();
            String active = in.readString();
            boolean registered = in.readInt() != 0;
            boolean withoutRegistration = in.readInt() != 0;
            String userMessage = in.readString();
            String plateName = in.readString();
            int totalBonus = in.readInt();
            int chronometer = in.readInt();
            boolean ticket = in.readInt() != 0;
            boolean singlePass = in.readInt() != 0;
            long hourAlarm = in.readLong();
            // The full constructor throws if any of its checked strings came back null from the
            // parcel.
            return new Vehicle(vehicleToken, type, model, lockerVersion, licensePlate, defaultCar, brand,
                    lastActivation, mac, rates, usage, name, vehiclePlate, lastActivity, active, registered,
                    withoutRegistration, userMessage, plateName, totalBonus, chronometer, ticket, singlePass,
                    hourAlarm);
        }

        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    }
}
