/*
 * Sends an oldman-code request through OldmanCodeApi and sorts the BuyCreditResponse into one of
 * three ActionCallback results. requestOldman creates a per-request default error, subscribes an
 * OldmanObserver that shares it, and returns the observer as the Disposable. A reply with
 * top-level error text yields onMessage. A buyCredit error with a message code of 200 yields
 * onCardAction or onData depending on its isError flag. Anything else yields onCardAction with the
 * reply's error or the default, and stream failures always end in onCardAction.
 */
package c.a.a.a.b.b.oldman;

import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.Disposable;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.content.Context;
import android.util.Log;

import api.account.OldmanCodeApi;
import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.BaseResponse;
import app.cache.model.BuyCreditResponse;
import app.bike.ui.DialogMessageFactory;
import c.a.a.a.f.callbacks.ActionCallback;

import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import org.jetbrains.annotations.NotNull;
import org.json.JSONException;


public final class OldmanInteractorImpl implements OldmanInteractor {

    /*
     * Forwards the request result or failure to the listener.
     */
    private final class OldmanObserver extends DisposableObserver {
        /**
         * Receives exactly one of onMessage, onData or onCardAction per reply or failure;
         * completion itself triggers nothing.
         */
        private final ActionCallback listener;
        private final Ref.ObjectRef<ErrorResponse> errorRef;

        public OldmanObserver(
                @NotNull ActionCallback listener,
                Ref.ObjectRef<ErrorResponse> errorRef
        ) {
            this.listener = listener;
            this.errorRef = errorRef;
        }

        @Override public void onComplete() {

        }

        @Override public void onNext(Object value) {
            BuyCreditResponse response = (BuyCreditResponse) value;
            boolean noErrorExists;
            if (response == null) {
                Intrinsics.checkNotNullParameter(null, "response");
                throw null;
            }

            noErrorExists = true;

            // Non-empty error text, such as "expired", sends the fixed string Session to onMessage
            // and nothing else.
            CharSequence error = response.getError();
            if (error != null && error.length() != 0) {
                noErrorExists = false;
            }

            if (noErrorExists) {

                BaseResponse buyCredit = response.buyCredit;
                if (buyCredit != null) {
                    ErrorResponse bookError = buyCredit.error;
                    if (bookError != null) {

                        ApiError message = bookError.message;
                        // Only a present message with errorCode 200 reaches the isError split; for
                        // example, code 200 with isError false delivers the whole response to
                        // onData.
                        if (message != null && message.errorCode == 200) {

                            boolean isError = bookError.isError;

                            if (isError) {
                                this.listener.onCardAction(bookError);
                                return;
                            }
                            this.listener.onData(response);
                            return;
                        }
                    }
                }

                // This is reached when the message is missing or the code is anything but 200. If
                // buyCredit or its error is null, the default error is reported.
                BaseResponse buyCredit2 = response.buyCredit;
                if (buyCredit2 != null) {
                    ErrorResponse bookError2 = buyCredit2.error;
                    if (bookError2 != null) {
                        this.listener.onCardAction(bookError2);
                        return;
                    }
                }
                this.listener.onCardAction(this.errorRef.element);
            }else {
                this.listener.onMessage("Session");
            }
        }

        @Override public void onError(@NotNull Throwable expection) {
            if (expection == null) {
                Intrinsics.checkNotNullParameter(null, "expection");
                throw null;
            }

            OldmanPresenter.tag.getTag();
            Log.d("OldmanModel", "Error " + expection);

            if (expection instanceof RuntimeException ||
                    expection instanceof SocketTimeoutException ||
                    expection instanceof HttpException ||
                    expection instanceof IllegalStateException ||
                    expection instanceof JSONException ||
                    expection instanceof JsonSyntaxException) {

                // Network and parsing failures get a retry message
                ApiError message = this.errorRef.element.message;
                if (message != null) {
                    message.userMessage = "Por favor, tente novamente!";
                }

            }

            // Every failure, matched or not, is reported through onCardAction, which clears the
            // loading state in OldmanPresenterImpl.
            this.listener.onCardAction(this.errorRef.element);
        }
    }

    public OldmanInteractorImpl() {
    }

    /**
     * No scheduler is chosen in this method, so the listener runs on whatever thread the
     * Observable delivers on.
     */
    @NotNull public Disposable requestOldman(@NotNull Context context, @NotNull OldmanCodeApi.OldmanCodeRequest request, @NotNull ActionCallback listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        // Default error passed on when the request fails
        final Ref.ObjectRef<ErrorResponse> errorRef = new Ref.ObjectRef<>();
        errorRef.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observable<BuyCreditResponse> observable = OldmanCodeApi.oldmanCodeCalls.requestOldmanCode(context, request);
        OldmanInteractorImpl.OldmanObserver observer = new OldmanObserver(listener, errorRef);
        // The cast assumes the value returned by c is also a Disposable; otherwise a
        // ClassCastException is thrown here.
        Observer cd = observable.subscribeWith(observer);
        Intrinsics.checkExpressionValueIsNotNull(cd, "OldmanRequest.getIdosoOb\u2026         }\n            })");
        // subscribeWith returns the observer it was given, so this hands back the OldmanObserver
        // itself, and disposing it cancels the request.
        return (Disposable) cd;
    }
}
