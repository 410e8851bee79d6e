/*
 * Screen side of the info flow; InfoPresenter toggles setLoading around a request and then calls
 * one of the show methods.
 */
package app.info.presenter;

import app.cache.model.InfoResponse;
import app.model.ErrorResponse;
import app.ui.base2.Tagged;

public interface InfoView extends Tagged {
    void showError(ErrorResponse error);

    void showResponse(InfoResponse response);

    void showMessage(String message);

    void setLoading(boolean isRequesting);
}
