/*
 * Empty interface for result receivers; BuyCreditObserver casts it to BuyCreditPresenter.
 */
package app.payment.login;

public interface BuyCreditListener {
}
