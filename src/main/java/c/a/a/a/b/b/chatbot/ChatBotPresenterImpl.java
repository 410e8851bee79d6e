/*
 * Holds the chatbot view, context and interactor, and turns reported errors into view updates.
 * Request disposables live in one CompositeDisposable created by either constructor, and clear
 * empties it.
 */
package c.a.a.a.b.b.chatbot;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import app.model.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * The view and context are set by bind and attach. Both calls must happen before any
 * interactor result arrives, or reading view throws UninitializedPropertyAccessException.
 */
public final class ChatBotPresenterImpl implements ChatBotPresenter, ChatBotInteractor.Callback{

    /**
     * Left null by the no-argument constructor; only the one-argument constructor sets it.
     */
    public ChatBotInteractor interactor;

    /**
     * Created in both constructors, so clear never finds it null.
     */
    public CompositeDisposable disposables;

    public Context context;

    public ChatBotView view;


    @Override public void bind(ChatBotView view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        this.view = view;
    }

    @Override
    public void clear() {
        // CompositeDisposable.clear disposes every held subscription but, unlike dispose, leaves
        // the container usable for new ones.
        disposables.clear();
    }

    @Override
    public void attach(@NotNull Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.context = context;
    }



    public ChatBotPresenterImpl() {
        disposables = new CompositeDisposable();
    }

    public ChatBotPresenterImpl(
            @NotNull ChatBotInteractor chatbotInteractor
    ) {
        if (chatbotInteractor == null) {
            Intrinsics.checkNotNullParameter(null, "chatbotInteractor");
            throw null;
        }
        disposables = new CompositeDisposable();
        this.interactor = chatbotInteractor;
    }

    /**
     * Called by the interactor's observer for failures and error replies. It stops the loading
     * indicator before showing the error, and throws UninitializedPropertyAccessException if bind
     * has not run.
     */
    public void showError(@NotNull ErrorResponse strError) {
        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
        ChatBotView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.setLoading(false);
        ChatBotView view1 = this.view;
        if (view1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view1.showError(strError);
    }
}
