/*
 * Callbacks a login presenter uses to update the screen: an error, a login response, a plain
 * message and a loading state, which the forgot-password flow turns on with setLoading2(true).
 */
package app.login.presenter;

import app.model.ErrorResponse;
import app.cache.model.LoginResponse;
import app.ui.base2.Tagged;

import org.jetbrains.annotations.NotNull;

public interface LoginView extends Tagged {

    void showError(@NotNull ErrorResponse strError);

    void showResponse(@NotNull LoginResponse response);

    void showMessage(@NotNull String message);

    void setLoading2(boolean state);

}
