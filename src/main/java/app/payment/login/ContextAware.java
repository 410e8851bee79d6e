/*
 * Empty interface with no members, implemented by the buy-credit and session presenters.
 */
package app.payment.login;

public interface ContextAware {};
