/*
 * Returns a new LoginPresenter typed as HeatmapView, or a new LoginInteractor typed as
 * HeatmapHolder, on each call.
 */
package app.di.module;

import app.ui.map.HeatmapHolder;
import app.ui.map.HeatmapView;
import app.ui.map.LoginInteractor;
import app.ui.map.LoginPresenter;

public final class PaymentModule {

    public final HeatmapView providePaymentGateway() {
        return new LoginPresenter();
    }

    public final HeatmapHolder providePaymentCache() {
        return new LoginInteractor();
    }

}
