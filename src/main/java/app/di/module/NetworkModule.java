/*
 * Each call builds a new object: provideHttpClient returns a ChatBotPresenterImpl and
 * provideRequestQueue a ChatBotInteractorImpl, returned as their ChatBot interface types.
 */
package app.di.module;

import c.a.a.a.b.b.chatbot.ChatBotInteractor;
import c.a.a.a.b.b.chatbot.ChatBotInteractorImpl;
import c.a.a.a.b.b.chatbot.ChatBotPresenter;
import c.a.a.a.b.b.chatbot.ChatBotPresenterImpl;

public final class NetworkModule {

    public final ChatBotPresenter provideHttpClient() {
        return new ChatBotPresenterImpl();
    }

    public final ChatBotInteractor provideRequestQueue() {
        return new ChatBotInteractorImpl();
    }

}
