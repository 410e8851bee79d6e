/*
 * Empty SessionInteractor implementation, usable where SessionPresenter requires a non-null
 * interactor.
 */
package app.payment.login;

public final class NullSession implements SessionInteractor {

}
