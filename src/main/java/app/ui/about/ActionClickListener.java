/*
 * Handles every click on the about screen with one class, where an int code picks the action. The
 * target is cast to AboutAppFragment in each case, so it must be one. Codes 2 to 6 put a
 * configuration URL under the key "url" and open BrowserActivity through the fragment's
 * openActivityWithBundle. Code 1 opens an email chooser. Codes outside 0 to 6 do nothing.
 */
package app.ui.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity;

import app.ui.base.BaseNavigationFragment;

public final class ActionClickListener implements View.OnClickListener {

    public ActionClickListener(int i, Object obj) {
        this.value = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.value) {
            case 0:
                // The phone number is read, but no action is taken
                String phone = ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().callCenter;
                return;
            case 1:
                String email = ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().email;
                // The message/rfc822 type limits the chooser to apps that handle email.
                // EXTRA_EMAIL takes a String array, so the one address is wrapped; the subject is
                // fixed and the body empty.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                i.putExtra(Intent.EXTRA_SUBJECT, "Atendimento");
                i.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    BaseNavigationFragment  baseNavigationFragment = (AboutAppFragment)this.target;
                    Intent createChooser = Intent.createChooser(i, "Send mail...");
                    baseNavigationFragment.startActivity(createChooser);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(((AboutAppFragment)this.target).getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Bundle mBundle = new Bundle();
                // The value is passed as read, so an unset urlTerm reaches BrowserActivity as a
                // null "url".
                mBundle.putString("url", ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().urlTerm);
                ((AboutAppFragment)this.target).openActivityWithBundle(BrowserActivity.class, mBundle);
                break;
            case 3:
                Bundle mBundle2 = new Bundle();
                mBundle2.putString("url", ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().urlProblems);
                ((AboutAppFragment)this.target).openActivityWithBundle(BrowserActivity.class, mBundle2);
                break;
            case 4:
                Bundle mBundle3 = new Bundle();
                mBundle3.putString("url", ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().urlWebsite);
                ((AboutAppFragment)this.target).openActivityWithBundle(BrowserActivity.class, mBundle3);
                break;
            case 5:
                Bundle mBundle4 = new Bundle();
                mBundle4.putString("url", ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().urlFacebook);
                ((AboutAppFragment)this.target).openActivityWithBundle(BrowserActivity.class, mBundle4);
                break;
            case 6:
                Bundle mBundle5 = new Bundle();
                mBundle5.putString("url", ((AboutAppFragment)this.target).getAppPreferenceHelper().getConfiguration().urlTwitter);
                ((AboutAppFragment)this.target).openActivityWithBundle(BrowserActivity.class, mBundle5);
                break;
        }
    }

    /**
     * Action code fixed at construction; the target is kept as Object and cast on each click.
     */
    public final int value;
    public final Object target;
}
