/*
 * Translates the delete-card response stream into ActionCallback calls. A non-empty top-level
 * error sends the Session message. Otherwise the nested card error decides the outcome, and only
 * errorCode 200 separates success from a reported error. A stream failure reports the shared
 * default error, after a retry message is set for network and parsing exceptions.
 */
package c.a.a.a.b.b.creditcard;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.BaseResponse;
import app.cache.model.CreditCardResponse;
import app.login.presenter.LoginPresenter;
import c.a.a.a.f.callbacks.ActionCallback;

import java.net.SocketTimeoutException;


import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;


public final class DeleteCardObserver extends DisposableObserver {
    public final ActionCallback listener;
    /**
     * Shared with the interactor; holds the default ErrorResponse that is reported when nothing
     * more specific is available.
     */
    public final ObjectRef ref;

    @Override
    public void onNext(Object response) {
        CreditCardResponse creditCardResponse = (CreditCardResponse) response;
        if (creditCardResponse == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
        CharSequence error = creditCardResponse.getError();
        if (error == null || error.length() == 0) {
            ErrorResponse error2;
            BaseResponse creditCard = creditCardResponse.creditCard;

            if (creditCard != null) {
                ApiError message;
                ErrorResponse error3 = creditCard.error;

                // Only an inner error whose message code is 200 decides the result directly:
                // isError false means success and sends the whole response to onData, while true
                // sends that error.
                if (error3 != null && (message = error3.message) != null && message.errorCode == 200) {
                    if (error3.isError) {
                        this.listener.onCardAction(error3);
                        return;
                    } else {
                        this.listener.onData(creditCardResponse);
                        return;
                    }
                }
            }
            // Any other inner error is reported as an error action; with no card or no inner
            // error, the default error is.
            if (!(creditCard == null || (error2 = creditCard.error) == null)) {
                // For example, an inner error with code 404 reaches this line and is reported
                // unchanged.
                this.listener.onCardAction(error2);
                return;
            }
            this.listener.onCardAction((ErrorResponse) this.ref.element);
            return;
        }
        // Any non-empty top-level error string is shown as the fixed Session message, not as its
        // own text.
        this.listener.onMessage("Session");
    }

    @Override
    public void onError(Throwable expection) {
        if (expection == null) {
            Intrinsics.checkNotNullParameter(null, "expection");
            throw null;
        }
        Log.d("LoginModel", "Error " + expection);
        // network or parsing failures get a generic retry message
        if (expection instanceof RuntimeException || expection instanceof SocketTimeoutException || expection instanceof HttpException
                || expection instanceof IllegalStateException || expection instanceof JSONException || expection instanceof JsonSyntaxException) {
            // The shared default error is changed in place, so the retry text travels with the
            // object reported below; when it has no message, nothing is set.
            ApiError message = ((ErrorResponse) ref.element).message;
            if (message != null) {
                message.userMessage = "Por favor, tente novamente!";
            }
        }
        // Every stream failure ends in onCardAction, whatever its type.
        this.listener.onCardAction((ErrorResponse) this.ref.element);
    }

    @Override
    public void onComplete() {
    }

    public DeleteCardObserver(ActionCallback actionCallback, ObjectRef ref) {
        super();
        this.listener = actionCallback;
        this.ref = ref;
    }
}
