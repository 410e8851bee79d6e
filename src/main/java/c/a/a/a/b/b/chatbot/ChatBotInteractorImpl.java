/*
 * Sends a chat request through ChatBot.factory and routes the outcome to a ChatBotPresenterImpl.
 * getChatBotResponse builds one default error per call, subscribes a ChatBotObserver that shares
 * it, and returns that observer as the request's Disposable. On a reply, the observer either
 * reports an error or clears the loading state and shows the response. On a failure it reports the
 * default error, first giving it a retry text for common network and parsing exceptions.
 */
package c.a.a.a.b.b.chatbot;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.Disposable;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import io.reactivex.Observable;

import android.content.Context;
import android.util.Log;

import chat.bot.ChatBot;
import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.BaseResponse;
import app.cache.model.ChatBotResponse;
import c.a.a.a.b.b.activevehicle.ActivedVehicleContract;
import app.bike.ui.DialogMessageFactory;

import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import org.jetbrains.annotations.NotNull;
import org.json.JSONException;



public final class ChatBotInteractorImpl implements ChatBotInteractor {

    /*
     * Forwards the chatbot result or failure to the presenter.
     */
    private final class ChatBotObserver extends DisposableObserver {
        /**
         * Must be a ChatBotPresenterImpl, because every delivery casts it; another Callback
         * implementation throws ClassCastException.
         */
        private final ChatBotInteractor.Callback callback;
        /**
         * Shared holder for the per-request default error, reported whenever a reply carries
         * top-level error text or the stream fails.
         */
        private final Ref.ObjectRef<ErrorResponse> errorRef;

        ChatBotObserver(ChatBotInteractor.Callback callback, Ref.ObjectRef<ErrorResponse> errorRef) {
            this.callback = callback;
            this.errorRef = errorRef;
        }

        @Override public void onComplete() {

        }

        @Override public void onNext(Object value) {
            // A value of any other type throws ClassCastException here.
            ChatBotResponse response = (ChatBotResponse) value;
            if (response == null) {
                Intrinsics.checkNotNullParameter(null, "response");
                throw null;
            }

            boolean noErrorExists = true;

            CharSequence error = response.error;
            // Any non-empty top-level error text, such as "timeout", short-circuits to the default
            // error instead of an error taken from the reply.
            if (error != null && error.length() != 0) {
                noErrorExists = false;
            }
            if (!noErrorExists) {
                ((ChatBotPresenterImpl) callback).showError(this.errorRef.element);
                return;
            }

            BaseResponse chatBot = response.getChatBot();
            ErrorResponse errorResponse;
            // A missing chatBot, or a chatBot with no error, falls back to a fresh ErrorResponse,
            // so the isError check below always has an object to read.
            if (chatBot == null || (errorResponse = chatBot.error) == null) {
                errorResponse = new ErrorResponse();
            }
            if (errorResponse.isError) {
                ((ChatBotPresenterImpl) callback).showError(errorResponse);
            }
            else{
                // Success path: the loading indicator is turned off before the response is shown,
                // and an unbound view throws UninitializedPropertyAccessException.
                ChatBotPresenterImpl presenter = (ChatBotPresenterImpl) callback;
                ChatBotView view = presenter.view;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                view.setLoading(false);
                ChatBotView view1 = presenter.view;
                if (view1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                view1.showResponse(response);
            }
        }

        @Override public void onError(@NotNull Throwable expection) {
            if (expection == null) {
                Intrinsics.checkNotNullParameter(null, "expection");
                throw null;
            }

            ActivedVehicleContract.TAG.getTag();
            Log.d("ActivedVehicleModel", "Error " + expection);

            // Only these types get the retry text; any other Throwable still reaches showError
            // with the default message left untouched.
            boolean isExpected = expection instanceof RuntimeException ||
                    expection instanceof SocketTimeoutException ||
                    expection instanceof HttpException ||
                    expection instanceof IllegalStateException ||
                    expection instanceof JSONException ||
                    expection instanceof JsonSyntaxException;

            if (isExpected) {

                // Network and parsing failures get a retry message
                ApiError message = this.errorRef.element.message;
                if (message != null) {
                    message.userMessage = "Por favor, tente novamente!";
                }
            }
            ((ChatBotPresenterImpl) this.callback).showError(this.errorRef.element);
        }
    }

    public ChatBotInteractorImpl() {
    }

    public Disposable getChatBotResponse(
            @NotNull final Context context,
            @NotNull final ChatBot.ChatRequest chatRequest,
            @NotNull final Callback listener
    ) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (chatRequest == null) {
            Intrinsics.checkNotNullParameter(null, "chatRequest");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        // Default error passed on when the request fails or reports an error
        final Ref.ObjectRef<ErrorResponse> errorRef = new Ref.ObjectRef<>();
        errorRef.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observable<ChatBotResponse> observable = ChatBot.factory.chat(context, chatRequest);
        ChatBotObserver observer = new ChatBotObserver(listener, errorRef);
        // Subscribing with an Observer returns nothing, so the observer itself serves as the
        // handle the caller disposes to cancel the request.
        observable.subscribe(observer);
        Intrinsics.checkExpressionValueIsNotNull(observer, "ChatBotRequest.getChatBo\u2026         }\n            })");
        return observer;
    }
}
