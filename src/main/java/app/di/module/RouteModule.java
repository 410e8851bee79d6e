/*
 * Per-call factory; the HistoryInteractorImpl from provideRouteCache becomes the constructor
 * argument of DaggerAppComponent.provideRoute's HistoryPresenterImpl, and provideRouteFinder
 * returns an argument-free HistoryPresenterImpl.
 */
package app.di.module;

import app.platform.history.HistoryInteractor;
import app.platform.history.HistoryInteractorImpl;
import app.platform.history.HistoryPresenter;
import app.platform.history.HistoryPresenterImpl;

public final class RouteModule {

    public final HistoryPresenter provideRouteFinder() {
        return new HistoryPresenterImpl();
    }

    public final HistoryInteractor provideRouteCache() {
        return new HistoryInteractorImpl();
    }

}
