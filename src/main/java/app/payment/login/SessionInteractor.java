/*
 * Empty interface; NullSession implements it and SessionPresenter's constructor requires one.
 */
package app.payment.login;

public interface SessionInteractor {

}
