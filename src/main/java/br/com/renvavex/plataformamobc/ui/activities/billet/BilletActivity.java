package br.com.renvavex.plataformamobc.ui.activities.billet;

import android.os.Bundle;

import br.com.renvavex.Pelotas.bike.R;

import n.b.k.l_2;

/**
 * Screen with only the activity_billet layout; nothing else is set up here.
 */
public final class BilletActivity extends l_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billet);
    }
}
