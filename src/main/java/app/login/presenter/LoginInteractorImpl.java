/*
 * Starts each account request and ties it to the observer that reports its outcome. Every method
 * first builds a fallback ErrorResponse from DialogMessageFactory. It hands that error to a new
 * observer together with the caller's listener, and subscribes the observer to the matching
 * AccountRequests.factory call. The observer is returned as the Disposable, so the caller can
 * cancel the request. Some observers take the error directly; others take it inside a Kotlin
 * ObjectRef that they read only when an error arrives.
 */
package app.login.presenter;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import app.account.api.AccountRequests;
import app.account.api.AccountRequests.AddUserRequest;
import app.account.api.AccountRequests.ForgotPasswordRequest;
import app.account.api.AccountRequests.ServerLoginRequest;
import app.account.api.AccountRequests.UpdateProfilePictureRequest;
import app.account.api.AccountRequests.UpdateUserRequest;
import app.account.api.AccountRequests.ValidateEmailRequest;
import app.account.api.AccountRequests.ValidateSmsRequest;
import app.bike.ui.DialogMessageFactory;
import app.model.ErrorResponse;


import kotlin.jvm.internal.Ref.ObjectRef;

public final class LoginInteractorImpl implements LoginDialogListeners {

    /**
     * subscribeWith returns the same observer it was given. Disposing the result therefore
     * disposes this GetUserObserver and stops its callbacks.
     */
    public Disposable getUser(Context context, ServerLoginRequest login, DialogAction listener) {
        ErrorResponse error = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        return (Disposable) AccountRequests.factory.login(context, login).subscribeWith(new GetUserObserver(listener, error));
    }

    public Disposable addUser(Context context, AddUserRequest request, DialogAction listener) {
        ErrorResponse error = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        return (Disposable) AccountRequests.factory.addUser(context, request).subscribeWith(new AddUserObserver(listener, error));
    }

    public Disposable validateToken(Context context, ValidateSmsRequest login, DialogAction listener) {
        // After this method returns, only the observer holds this ObjectRef. Its element stays the
        // value set on the next line unless the observer changes it.
        ObjectRef<ErrorResponse> error = new ObjectRef<>();
        error.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        ValidateTokenObserver subscription = new ValidateTokenObserver(listener, error);
        // Observable.subscribe with an Observer returns nothing, so the observer itself is
        // returned as the cancel handle.
        AccountRequests.factory.validateSms(context, login).subscribe(subscription);
        return subscription;
    }

    public Disposable validateCode(Context context, ValidateEmailRequest login, DialogAction listener) {
        ObjectRef<ErrorResponse> error = new ObjectRef<>();
        error.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        ValidateCodeObserver subscription = new ValidateCodeObserver(listener, error);
        AccountRequests.factory.validateEmail(context, login).subscribe(subscription);
        return subscription;
    }

    public Disposable updateUser(Context context, UpdateUserRequest login, DialogAction listener) {
        ErrorResponse error = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        UpdateUserObserver subscription = new UpdateUserObserver(listener, error);
        AccountRequests.factory.updateUser(context, login).subscribe(subscription);
        return subscription;
    }

    /**
     * LoginPresenterImpl.login calls this method. The UpdateProfilePictureRequest goes to the
     * updateProfilePicture call, and the outcome comes back through UpdatePrivacyObserver.
     */
    public Disposable updatePrivacy(Context context, UpdateProfilePictureRequest login, DialogAction listener) {
        ObjectRef<ErrorResponse> error = new ObjectRef<>();
        error.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        UpdatePrivacyObserver subscription = new UpdatePrivacyObserver(listener, error);
        AccountRequests.factory.updateProfilePicture(context, login).subscribe(subscription);
        return subscription;
    }

    /**
     * Takes a DialogResult rather than a DialogAction, matching ForgotPasswordObserver's
     * constructor. Its success path only clears the loading state.
     */
    public Disposable forgotPassword(Context context, ForgotPasswordRequest login, DialogResult listener) {
        ObjectRef<ErrorResponse> error = new ObjectRef<>();
        error.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
        ForgotPasswordObserver subscription = new ForgotPasswordObserver(listener, error);
        AccountRequests.factory.forgotPassword(context, login).subscribe(subscription);
        return subscription;
    }

}
