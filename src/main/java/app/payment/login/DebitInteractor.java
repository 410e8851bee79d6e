/*
 * Empty interface implemented by DebitModel; DebitPresenter casts it back to DebitModel.
 */
package app.payment.login;

public interface DebitInteractor {
}
