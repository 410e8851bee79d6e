/*
 * Watches a text field and, on each edit, sets the LoginActivity's phone-valid flag to whether the
 * text is non-blank, then asks the activity to refresh its login button.
 */
package app.login.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

import kotlin.text.StringsKt;

public final class EmailTextWatcher implements TextWatcher {

    public final LoginActivity activity;

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        boolean notBlank = true;
        // Null, empty and whitespace-only text all count as blank, so three spaces gives false.
        if (text == null || StringsKt.isBlank(text)) {
            notBlank = false;
        }
        activity.setPhoneValid(notBlank);
        activity.updateLoginButton();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public EmailTextWatcher(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
