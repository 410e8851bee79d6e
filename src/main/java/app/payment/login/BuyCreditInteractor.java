/*
 * Empty interface that BuyCreditModel implements and BuyCreditPresenter holds.
 */
package app.payment.login;

public interface BuyCreditInteractor {
}
