/*
 * Service channels whose labels repeat their constant names exactly.
 */
package c.a.a.a.f.model;

public enum ServiceChannel {

    WEB("WEB"),
    OUTSIDE_AREA("OUTSIDE_AREA");

    public final String label;

    ServiceChannel(String label) {
        this.label = label;
    }
}
