/*
 * Presenter contract for the history screen, adding loadHistory to ItemCallback typed on
 * HistoryView.
 */
package app.platform.history;

import app.cache.history.HistoryFetcher.HistoryRequest;
import app.ui.base2.ItemCallback;

public interface HistoryPresenter extends ItemCallback<HistoryView> {
   void loadHistory(HistoryRequest historyRequest);
}
