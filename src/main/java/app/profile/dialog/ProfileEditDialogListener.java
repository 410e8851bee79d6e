/*
 * Handles clicks in a list dialog by passing the chosen index to ProfileEditActivity: index 0
 * opens the gallery and index 1 the camera.
 */
package app.profile.dialog;

import android.content.DialogInterface;

import br.com.renvavex.plataformamobc.data.network.profile.ProfileEditActivity;

public final class ProfileEditDialogListener implements DialogInterface.OnClickListener {
    public final ProfileEditActivity activity;

    public ProfileEditDialogListener(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // which is the index of the chosen item in the dialog's list
        switch (which) {
            case 0:
                ProfileEditActivity.openGallery(activity);
                break;
            // Any index other than 0 or 1 matches no case and does nothing.
            case 1:
                ProfileEditActivity.openCamera(activity);
                break;
        }
    }
}
