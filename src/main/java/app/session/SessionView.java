/*
 * Receives SessionPresenter's results: a message text, and whether a session was obtained.
 */
package app.session;

import app.ui.base2.Tagged;

public interface SessionView extends Tagged {

    void showMessage(String message);

    void onSessionResult(boolean renewed);
}
