/*
 * Chatbot presenter contract, typed to ChatBotView through ItemCallback, adding no methods of its
 * own.
 */
package c.a.a.a.b.b.chatbot;

import app.ui.base2.ItemCallback;

public interface ChatBotPresenter extends ItemCallback<ChatBotView>{

}
