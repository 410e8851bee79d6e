/*
 * Callbacks the release presenter and result observer use: toggle loading, show an error, show
 * release details.
 */
package app.selbeno.mvp;

import app.model.ErrorResponse;
import app.cache.model.ReleaseDetailsResponse;
import app.ui.base2.Tagged;

public interface SelbeNoView extends Tagged {

    void setLoading5(boolean loading);

    void showDetails(ErrorResponse errorResponse);

    void showReleaseDetails(ReleaseDetailsResponse message);
}
