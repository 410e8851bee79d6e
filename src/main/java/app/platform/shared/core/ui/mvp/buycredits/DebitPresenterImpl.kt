/*
 * Names app.payment.login.DebitPresenter as DebitPresenterImpl in this package.
 */
package app.platform.shared.core.ui.mvp.buycredits

typealias DebitPresenterImpl = app.payment.login.DebitPresenter
