/*
 * Handles a dialog button press by requesting the phone-state permission if it is missing, then
 * closing the dialog and asking for the activity's full list of required permissions. When the
 * phone-state permission is missing, two requests are issued in turn, one under getRequestCode and
 * one under getRationaleRequestCode. The pressed button is only null-checked, so every button
 * takes the same path.
 */
package app.login.presenter;

import com.afollestad.materialdialogs.DialogAction;

import com.afollestad.materialdialogs.MaterialDialog;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import pub.devrel.easypermissions.EasyPermissions;

import br.com.renvavex.Pelotas.bike.R;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogListener implements MaterialDialog.SingleButtonCallback {
    public final LoginActivity activity;

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        if(dialog == null) {
            Intrinsics.checkNotNullParameter(null, "dialog");
            throw null;
        }

        if(which == null) {
            Intrinsics.checkNotNullParameter(null, "which");
            throw null;
        }

        boolean granted = EasyPermissions.hasPermissions(this.activity, new String[]{"android.permission.READ_PHONE_STATE"});

        // This step is skipped once the permission is held, so a user who already granted it gets
        // no rationale request from here.
        if(!granted) {
            Activity permissionActivity = this.activity;
            String rationale = permissionActivity.getString(R.string.permissao_app);
            int requestCode = this.activity.getRequestCode();
            String[] permissions = {"android.permission.READ_PHONE_STATE"};
            EasyPermissions.requestPermissions(permissionActivity, rationale, requestCode, permissions);
        }

        // Runs whether or not the check above fired, so the dialog always closes and the full
        // permission request is always made.
        dialog.dismiss();
        LoginActivity loginActivity = this.activity;
        String[] requiredPermissions = loginActivity.getRequiredPermissions();
        int rationaleRequestCode = loginActivity.getRationaleRequestCode();

        ActivityCompat.requestPermissions(((Activity)loginActivity), requiredPermissions, rationaleRequestCode);
    }

    public PermissionDialogListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
}
