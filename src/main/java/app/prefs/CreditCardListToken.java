/*
 * Names ArrayList<CreditCard>, which getCreditCards uses to rebuild the stored card list.
 */
package app.prefs;

import app.model.CreditCard;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CreditCardListToken extends TypeToken<ArrayList<CreditCard>> {
}
