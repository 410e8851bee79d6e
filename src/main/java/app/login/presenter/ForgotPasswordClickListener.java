/*
 * Opens a text-input dialog on click and, once the user submits an address, sends a
 * forgot-password request through the login presenter's interactor. The submit callback reads the
 * presenter's view, interactor and context directly, so all three must be set before the dialog is
 * submitted, and each missing one throws UninitializedPropertyAccessException. The request's
 * disposable joins the presenter's subscriptions. A confirmation toast is shown as soon as the
 * request starts, before any reply arrives.
 */
package app.login.presenter;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.account.api.AccountRequests.ForgotPasswordRequest;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Map;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ForgotPasswordClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A one-element array lets the anonymous callback store the input, since it can only
        // capture effectively final locals.
        final String[] email = new String[]{""};
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.title(activity.getString(R.string.recover_password));
        int colorPrimary = ContextCompat.getColor(activity.asContext(), R.color.colorPrimary);
        dialog.widgetColor(colorPrimary);
        dialog.inputType(1);
        String hint = activity.getString(R.string.input_email);
        MaterialDialog.InputCallback inputCallback = new MaterialDialog.InputCallback() {
            public final void onInput(MaterialDialog dialog, CharSequence input) {
                if(dialog == null) {
                    Intrinsics.checkNotNullParameter(null, "dialog");
                    throw null;
                }

                email[0] = input.toString();
                Map map = Collections.singletonMap("email", email[0]);
                Intrinsics.checkExpressionValueIsNotNull(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
                ForgotPasswordRequest request = new ForgotPasswordRequest(map);
                // Casts to LoginPresenterImpl to reach its fields, so any other presenter type
                // throws ClassCastException here.
                LoginPresenterImpl presenter = (LoginPresenterImpl)activity.getPresenterLogin();

                LoginView view1 = presenter.view;
                if(view1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }

                // Loading is switched on before the interactor and context checks below, so a
                // missing field throws while the indicator is already showing.
                view1.setLoading2(true);

                CompositeDisposable subscriptions = presenter.subscriptions;
                LoginDialogListeners interactor = presenter.loginInteractor;
                if(interactor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loginInteractor");
                    throw null;
                }

                Context context = presenter.context;
                if(context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }

                // The presenter is passed along with the request, and the returned disposable is
                // kept in the presenter's subscriptions so clearing them cancels the request.
                subscriptions.add(((LoginInteractorImpl)interactor).forgotPassword(context, request, presenter));
                LoginActivity loginActivity = activity;
                String message = loginActivity.getString(R.string.verify_email);
                Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.verify_email)");
                loginActivity.toast(loginActivity, message, 0);
            }
        };
        // The prefill is empty, and the false argument makes the dialog refuse an empty
        // submission.
        dialog.input(hint, "", false, inputCallback);
        dialog.negativeText("Cancel");
        dialog.show();
    }
}
