/*
 * Screen callbacks for the oldman-code flow: an error, a BuyCreditResponse reply, a plain message
 * and the loading indicator state.
 */
package c.a.a.a.b.b.oldman;

import app.model.ErrorResponse;
import app.cache.model.BuyCreditResponse;
import app.ui.base2.Tagged;

import org.jetbrains.annotations.NotNull;

public interface OldmanView extends Tagged {

    void showError(@NotNull ErrorResponse strError);

    void showResponse(@NotNull BuyCreditResponse response);

    void showMessage(@NotNull String message);

    void setLoading(boolean state);

}
