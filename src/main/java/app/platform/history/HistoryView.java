/*
 * Callbacks that the history presenter drives on its screen: toggle loading, and show an error, a
 * message or the loaded history.
 */
package app.platform.history;

import app.cache.model.HistoryResponse;
import app.model.ErrorResponse;
import app.ui.base2.Tagged;

public interface HistoryView extends Tagged {
   void setLoading(boolean loading);

   void showError(ErrorResponse error);

   void showMessage(String message);

   void showHistory(HistoryResponse historyResponse);
}
