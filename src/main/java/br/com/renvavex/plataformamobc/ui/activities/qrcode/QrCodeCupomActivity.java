package br.com.renvavex.plataformamobc.ui.activities.qrcode;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import br.com.renvavex.Pelotas.bike.R;

import app.resources.ResourceIds;
import app.ui.base2.BaseActivity;

import com.google.zxing.Result;

import java.util.HashMap;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Reads a discount coupon's QR code and hands it back to the caller (ElderlyActivity) as
 * RESULT_OK with the read text in the extra "qrcode".
 */
public final class QrCodeCupomActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    public HashMap<Integer, View> viewCache;
    /** The camera permission is asked once per screen, so a refusal doesn't ask again on resume. */
    private boolean permissionAsked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_cupom);
        ((TextView) findCachedView(ResourceIds.tv_title)).setText(R.string.label_ler_qrcode);
        // The layout's bike-release parts have nothing to do with a coupon.
        findCachedView(ResourceIds.tv_avise_bike).setVisibility(View.GONE);
        findCachedView(ResourceIds.button_unlock).setVisibility(View.GONE);
        findCachedView(ResourceIds.bt_back).setOnClickListener(view -> finish());
        findCachedView(ResourceIds.ib_flashlight).setOnClickListener(view -> scanner().toggleFlash());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            scanner().setResultHandler(this);
            scanner().startCamera();
        } else if (!permissionAsked) {
            permissionAsked = true;
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_qrcode_cupom), 10, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner().stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        setResult(RESULT_OK, new Intent().putExtra("qrcode", result.getText()));
        finish();
    }

    @Override
    public void onConnectivityRestored() {
    }

    private ZXingScannerView scanner() {
        return (ZXingScannerView) findCachedView(ResourceIds.z_xing_scanner);
    }

    /**
     * Finds a view of this screen once and keeps it by id.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
