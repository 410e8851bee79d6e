/*
 * Click handler shared by the intro screen's buttons: the index fixed at construction selects
 * which activity the stored IntroductionActivity starts.
 */
package br.com.renvavex.plataformamobc.ui.activities.introduction;

import android.view.View;

import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity;
import br.com.renvavex.plataformamobc.ui.activities.login.LoginActivity;

public final class ButtonClickListener implements View.OnClickListener {
    public final int index;
    /**
     * Must be an IntroductionActivity, because onClick casts it and a ClassCastException follows
     * otherwise.
     */
    public final Object activity;

    public ButtonClickListener(int i, Object obj) {
        this.index = i;
        this.activity = obj;
    }

    // Index 0 opens the login screen, index 1 the account creation screen
    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                // Any index other than 0 or 1 ends here with a NullPointerException.
                throw null;
            }
            ((IntroductionActivity) this.activity).startActivityIfAvailable(CreateAccountActivity.class);
            return;
        }
        ((IntroductionActivity) this.activity).startActivityIfAvailable(LoginActivity.class);
    }
}
