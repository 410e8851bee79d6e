/*
 * Connects the login view to the interactor. login turns loading on, starts the privacy update and
 * keeps its Disposable. The observers then call onLoginSuccess, onLoginError or onLoginMessage to
 * update the view. attach and bind must run before login, and clear cancels any requests still
 * pending.
 */
package app.login.presenter;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import app.account.api.AccountRequests.UpdateProfilePictureRequest;
import app.cache.model.LoginResponse;
import app.model.ErrorResponse;


public final class LoginPresenterImpl implements LoginPresenter,
        LoginDialogListeners.DialogAction,
        LoginDialogListeners.DialogResult {

    /**
     * Must be a LoginInteractorImpl, and it must be set before login runs; the no-argument
     * constructor leaves it null.
     */
    public LoginDialogListeners loginInteractor;

    public LoginView view;

    /**
     * Gathers every request started by login so that clear can dispose them together.
     * CompositeDisposable.clear leaves the container usable for later requests.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public Context context;

    public LoginPresenterImpl(LoginDialogListeners loginInteractor) {
        this.loginInteractor = loginInteractor;
    }

    public LoginPresenterImpl() {
    }

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public void bind(LoginView view) {
        this.view = (LoginView) view;
    }

    public void onLoginSuccess(LoginResponse loginResponse) {
        this.view.setLoading2(false);
        this.view.showResponse(loginResponse);
    }

    public void onLoginError(ErrorResponse strError) {
        this.view.setLoading2(false);
        this.view.showError(strError);
    }

    /**
     * Unlike the other two callbacks, this one leaves the loading indicator unchanged.
     */
    public void onLoginMessage(String message) {
        this.view.showMessage(message);
    }

    public void login(UpdateProfilePictureRequest request) {
        this.view.setLoading2(true);
        this.subscriptions.add(((LoginInteractorImpl) this.loginInteractor).updatePrivacy(this.context, request, this));
    }

    @Override
    public void clear() {
        this.subscriptions.clear();
    }
}
