/*
 * Screen callbacks for the chatbot: show an error, show a reply, and switch the loading indicator.
 */
package c.a.a.a.b.b.chatbot;

import app.model.ErrorResponse;
import app.cache.model.ChatBotResponse;
import app.ui.base2.Tagged;

import org.jetbrains.annotations.NotNull;

public interface ChatBotView extends Tagged {

    void showError(@NotNull ErrorResponse strError);

    void showResponse(@NotNull ChatBotResponse response);

    void setLoading(boolean state);

}
