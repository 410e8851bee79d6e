/*
 * User roles with integer codes: USER is 1, DRIVER is 2.
 */
package c.a.a.a.f.model;

public enum UserRole {

    USER(1),
    DRIVER(2);

    public final int code;

    UserRole(int code) {
        this.code = code;
    }
}
