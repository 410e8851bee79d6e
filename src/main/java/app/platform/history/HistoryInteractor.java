/*
 * Marker interface for the history interactor with no methods, so the presenter casts to
 * HistoryInteractorImpl to load history.
 */
package app.platform.history;

public interface HistoryInteractor {
}
