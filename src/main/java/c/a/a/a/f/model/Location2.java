/*
 * Fixed list of cities, each paired with the name of its state, held in public fields.
 */
package c.a.a.a.f.model;

public enum Location2 {

    SANTOS("S\u00e3o Paulo", "Santos"),
    RECIFE("Pernambuco", "Recife"),
    RIO_BRANCO("Acre", "Rio Branco");

    public String state;
    public String city;

    Location2(String state, String city) {
        this.state = state;
        this.city = city;
    }
}
