/*
 * Empty interface for debit result receivers; DebitObserver casts it to DebitPresenter.
 */
package app.payment.login;

public interface DebitListener {
}
