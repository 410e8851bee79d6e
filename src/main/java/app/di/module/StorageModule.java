/*
 * Returns a new NullSession as SessionInteractor, or a new SessionPresenter as SessionContract,
 * both from app.payment.login.
 */
package app.di.module;

import app.payment.login.NullSession;
import app.payment.login.SessionContract;
import app.payment.login.SessionInteractor;
import app.payment.login.SessionPresenter;

public final class StorageModule {

    public final SessionInteractor provideStorage() {
        return new NullSession();
    }

    public final SessionContract provideStorageCache() {
        return new SessionPresenter();
    }

}
