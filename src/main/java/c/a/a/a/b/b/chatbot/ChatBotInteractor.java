/*
 * Marker contract; its Callback is cast to ChatBotPresenterImpl wherever results are delivered.
 */
package c.a.a.a.b.b.chatbot;

public interface ChatBotInteractor {
    public interface Callback {

    }
}
