/*
 * Switch lookup tables for PaymentKind, built like the subscription ones but also covering CREDIT.
 */
package app.parking.activation;

import c.a.a.a.f.model.PaymentKind;

public final class ParkingCardTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[PaymentKind.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[PaymentKind.CARD.ordinal()] = 1;
        $EnumSwitchMapping$0[PaymentKind.CREDIT.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[PaymentKind.values().length];
        // Second table: DEFAULT 1, CARD 2, CREDIT 3. The first table sets CARD to 1 and CREDIT to
        // 2 and leaves DEFAULT at 0, so DEFAULT matches no case there.
        $EnumSwitchMapping$1[PaymentKind.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$1[PaymentKind.CARD.ordinal()] = 2;
        $EnumSwitchMapping$1[PaymentKind.CREDIT.ordinal()] = 3;
    }
}
