package app.parking.activation;

import app.payment.CardType;

/**
 * Each table maps a CardType ordinal to a case number, and ordinals not assigned stay 0. Both are
 * sized from values(), so a new constant fits.
 */
public final class ParkingCardTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[CardType.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        $EnumSwitchMapping$0[CardType.CARD.ordinal()] = 1;
        $EnumSwitchMapping$0[CardType.CREDIT.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[CardType.values().length];
        $EnumSwitchMapping$1[CardType.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$1[CardType.CARD.ordinal()] = 2;
        $EnumSwitchMapping$1[CardType.CREDIT.ordinal()] = 3;
    }
}
