/*
 * Maps each action to a distinct negative integer code, running from -2 down to -7.
 */
package c.a.a.a.f.model;

public enum ActionCode {

    UNLOCK(-2),
    FINISH(-3),
    SINGLE_PASS(-4),
    BUY_PASS(-5),
    UNLOCK_OUTSIDE(-6),
    UNLOCK_BLUETOOTH(-7);

    public final int code;

    ActionCode(int code) {
        this.code = code;
    }
}
