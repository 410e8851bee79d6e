package app.contract;

import app.model.CreditCard;

/**
 * Receives the card that RemoveCardDialog confirmed, when the dialog was opened with result code 1.
 */
public interface Callback {
    void onResult(CreditCard creditCard);
}
