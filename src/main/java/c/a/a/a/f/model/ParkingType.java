/*
 * Parking types with integer codes 3, 4 and 5.
 */
package c.a.a.a.f.model;

public enum ParkingType {

    Normal(3),
    Outside(4),
    Irregular(5);

    public final int code;

    ParkingType(int code) {
        this.code = code;
    }
}
