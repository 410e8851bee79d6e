/*
 * Each call creates a new object: provideTicketStore returns an OldmanPresenterImpl and
 * provideTicketCache an OldmanInteractorImpl, typed by their Oldman interfaces.
 */
package app.di.module;

import c.a.a.a.b.b.oldman.OldmanInteractor;
import c.a.a.a.b.b.oldman.OldmanInteractorImpl;
import c.a.a.a.b.b.oldman.OldmanPresenter;
import c.a.a.a.b.b.oldman.OldmanPresenterImpl;

public final class TicketModule {

    public final OldmanPresenter provideTicketStore() {
        return new OldmanPresenterImpl();
    }

    public final OldmanInteractor provideTicketCache() {
        return new OldmanInteractorImpl();
    }

}
