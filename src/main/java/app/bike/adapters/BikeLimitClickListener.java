package app.bike.adapters;

import android.view.View;

import app.bike.ui.AppConstants;
import app.model.BikeView;

/**
 * Flips a bike card: shows one face with the card animation and hides the other. Indexes 1 and 3
 * show the back face, 0 and 2 the front; the face shown is kept per plate, so a rebuilt card opens
 * on it.
 */
public final class BikeLimitClickListener implements View.OnClickListener {
    public final int index;
    public final BikeView bikeView;
    public final View showFace;
    public final View hideFace;
    public final String licensePlate;

    public BikeLimitClickListener(int index, BikeView bikeView, View showFace, View hideFace, String licensePlate) {
        this.index = index;
        this.bikeView = bikeView;
        this.showFace = showFace;
        this.hideFace = hideFace;
        this.licensePlate = licensePlate;
    }

    @Override
    public void onClick(View view) {
        showFace.setAnimation(bikeView.cardFlipAnimation);
        showFace.setVisibility(View.VISIBLE);
        hideFace.setVisibility(View.GONE);
        bikeView.cardFlipAnimation.start();
        AppConstants.statusByKey.put(licensePlate, new AppConstants.StatusFlag(index == 1 || index == 3, false, 0));
    }
}
