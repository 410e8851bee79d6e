/*
 * Factory whose two methods each return a new object: a SelbeNoPresenterImpl as SelbeNoPresenter
 * and a SelbeNoInteractor as SelbeNoContract.
 */
package app.di.module;

import app.selbeno.mvp.SelbeNoContract;
import app.selbeno.mvp.SelbeNoInteractor;
import app.selbeno.mvp.SelbeNoPresenter;
import app.selbeno.mvp.SelbeNoPresenterImpl;

public final class AlertModule {

    public final SelbeNoPresenter provideAlertQueue() {
        return new SelbeNoPresenterImpl();
    }

    public final SelbeNoContract provideAlertSound() {
        return new SelbeNoInteractor();
    }

}
