/*
 * Vehicle types keyed by one-letter codes; TRUCK uses D, not T.
 */
package c.a.a.a.f.model;

public enum VehicleType {

    CAR("C"),
    BIKE("B"),
    MOTO("M"),
    TRUCK("D"),
    FRINGED("F");

    public final String code;

    VehicleType(String code) {
        this.code = code;
    }
}
