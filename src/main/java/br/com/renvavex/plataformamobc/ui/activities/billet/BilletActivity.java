/*
 * Shows the boleto screen by inflating the activity_billet layout, with no further setup of its
 * own.
 */
package br.com.renvavex.plataformamobc.ui.activities.billet;

import android.os.Bundle;

import br.com.renvavex.Pelotas.bike.R;

import androidx.appcompat.app.AppCompatActivity;

public final class BilletActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billet);
    }
}
