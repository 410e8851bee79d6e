/*
 * Switches the password field between masked and visible text as the checkbox changes, and
 * recolors the show-password checkbox to match. Both branches look up the same two views from the
 * activity by id. Only the transformation and the color resource differ between them, and the
 * chosen color is applied once after the branch.
 */
package app.login.presenter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.resources.ResourceIds;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

public final class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public ShowPasswordListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        LoginActivity colorContext;
        CheckBox showPasswordBox;
        int colorRes;
        // Unchecked masks the text with the password transformation and picks the hide color.
        if(!isChecked) {
            EditText passwordField = (TextInputEditText)this.activity.findViewById(ResourceIds.tie_senha);
            Intrinsics.checkExpressionValueIsNotNull(passwordField, "tie_senha");
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordBox = (CheckBox)this.activity.findViewById(ResourceIds.tv_mostrar_senha);
            colorContext = this.activity;
            colorRes = R.color.hide_password_color;
        }
        else {
            // Checked swaps in HideReturnsTransformationMethod, which shows the typed characters,
            // and picks the show color.
            EditText passwordField = (TextInputEditText)this.activity.findViewById(ResourceIds.tie_senha);
            Intrinsics.checkExpressionValueIsNotNull(passwordField, "tie_senha");
            passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordBox = (CheckBox)this.activity.findViewById(ResourceIds.tv_mostrar_senha);
            colorContext = this.activity;
            colorRes = R.color.show_password_color;
        }

        // Resolves the chosen resource against the activity, so checking the box ends with the
        // checkbox text in show_password_color.
        showPasswordBox.setTextColor(ContextCompat.getColor(colorContext, colorRes));
    }
}
