/*
 * Per-call factory; DaggerAppComponent.provideProfile wraps the CreditCardInteractorImpl from
 * provideProfileCache in a CreditCardPresenter, while provideProfileStore returns a
 * CreditCardPresenter built with no interactor.
 */
package app.di.module;

import c.a.a.a.b.b.creditcard.CreditCardContract;
import c.a.a.a.b.b.creditcard.CreditCardInteractor;
import c.a.a.a.b.b.creditcard.CreditCardInteractorImpl;
import c.a.a.a.b.b.creditcard.CreditCardPresenter;

public final class ProfileModule {

    public final CreditCardContract provideProfileStore() {
        return new CreditCardPresenter();
    }

    public final CreditCardInteractor provideProfileCache() {
        return new CreditCardInteractorImpl();
    }

}
