/*
 * Payment methods, each holding a lowercase string value matching its constant name, e.g. BOLETO
 * holds "boleto".
 */
package c.a.a.a.f.model;

import java.io.Serializable;

public enum PaymentMethod implements Serializable {

    BOLETO("boleto"),
    CREDIT("credit"),
    BALANCE("balance"),
    DEBIT("debit"),
    DEFAULT("default");

    public final String value;

    PaymentMethod(String value) {
        this.value = value;
    }
}
