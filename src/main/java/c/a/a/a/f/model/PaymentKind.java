/*
 * Payment kinds, each carrying a short string code; CREDIT through BILLET use A to D.
 */
package c.a.a.a.f.model;

import java.io.Serializable;

public enum PaymentKind implements Serializable {

    DEFAULT(""),
    CREDIT("A"),
    BONUS("B"),
    CARD("C"),
    BILLET("D");

    public final String code;

    PaymentKind(String code) {
        this.code = code;
    }
}
