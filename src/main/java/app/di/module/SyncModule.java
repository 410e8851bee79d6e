/*
 * Per-call factory; DaggerAppComponent.provideSync wraps the DebitModel from provideSyncManager in
 * a DebitPresenter, and provideSyncTask returns a DebitPresenter built without one.
 */
package app.di.module;

import app.payment.login.DebitContract;
import app.payment.login.DebitInteractor;
import app.payment.login.DebitModel;
import app.payment.login.DebitPresenter;

public final class SyncModule {

    public final DebitInteractor provideSyncManager() {
        return new DebitModel();
    }

    public final DebitContract provideSyncTask() {
        return new DebitPresenter();
    }

}
