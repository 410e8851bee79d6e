/*
 * Shows the activity_confirm_devolution layout and nothing more: the connectivity and confirmation
 * callbacks are empty, so calling them changes nothing.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike;

import android.os.Bundle;

import app.ui.base2.BaseActivity;

import br.com.renvavex.Pelotas.bike.R;

public final class ConfirmDevolutionActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_confirm_devolution);
    }

    @Override
    public void onConnectivityRestored() {
    }

    public void onConfirmDevolution() {
    }
}
