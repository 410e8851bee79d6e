package app.selbeno.mvp;

import app.bike.api.BikeApi;
import app.ui.base2.ItemCallback;

/**
 * Presenter contract for the bike release screen, bound to a SelbeNoView.
 */
public interface SelbeNoPresenter extends ItemCallback<SelbeNoView> {

    void getDetails(BikeApi.RemoveBikeRequest request);
}
