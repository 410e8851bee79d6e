/*
 * Runs one info request through InfoFetcher and turns each outcome into a listener callback. A
 * default ErrorResponse is built up front and shared by both callbacks. onError sends it, first
 * setting a retry message for common network and parsing failures. onNext sends it when a response
 * carries no error of its own. A response reaches onData only when its embedded status code is 200
 * and its isError flag is false. A non-empty top-level error string becomes onMessage("Session")
 * instead.
 */
package app.info.presenter;

import io.reactivex.Observer;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.Disposable;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.content.Context;
import android.util.Log;

import app.bike.ui.DialogMessageFactory;
import c.a.a.a.f.callbacks.ActionCallback;
import app.cache.info.InfoFetcher;
import app.cache.info.InfoFetcher.InfoRequest2;
import app.cache.model.BaseResponse;
import app.cache.model.InfoResponse;
import app.model.ApiError;
import app.model.ErrorResponse;

import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import org.json.JSONException;


public final class InfoLoader implements InfoInteractor {
    /**
     * Each argument is checked for null before any work starts; the returned Disposable is the
     * subscribed observer, and disposing it stops further callbacks.
     */
    public Disposable loadInfo(Context context, InfoRequest2 info, final ActionCallback listener) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        if (info == null) {
            Intrinsics.checkNotNullParameter(null, "info");
            throw null;
        }

        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }

        // The default error sits in a Ref so both anonymous callbacks read the same object; it is
        // created on each call, so a message set in onError does not carry over to later loads.
        final Ref.ObjectRef holder = new Ref.ObjectRef();
        holder.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        Observer disposable = InfoFetcher.companion.fetchInfo(context, info).subscribeWith(new DisposableObserver() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable expection) {
                if (expection == null) {
                    Intrinsics.checkNotNullParameter(null, "expection");
                    throw null;
                }

                InfoContract.tag.tagName();
                String msg = "Error " + expection;
                Log.d("InfoPresenter", msg);
                // Any RuntimeException, socket timeout, HTTP failure or JSON parse failure
                // rewrites the default error's user message; other checked throwables are
                // forwarded with whatever message the factory set.
                if (expection instanceof RuntimeException || expection instanceof SocketTimeoutException
                        || expection instanceof HttpException || expection instanceof IllegalStateException
                        || expection instanceof JSONException || expection instanceof JsonSyntaxException) {
                    // The factory's message may be null, in which case the default error is sent
                    // without the retry text.
                    ApiError apiError = ((ErrorResponse) holder.element).message;
                    if (apiError != null) {
                        apiError.userMessage = "Por favor, tente novamente!";
                    }
                }

                // Reached for every error, matched or not, so the listener always hears of a
                // failed request.
                listener.onCardAction((ErrorResponse) holder.element);
            }

            @Override
            public void onNext(Object response) {
                InfoResponse infoResponse = (InfoResponse) response;
                if (infoResponse == null) {
                    Intrinsics.checkNotNullParameter(null, "response");
                    throw null;
                }

                CharSequence error = infoResponse.error;
                boolean noError;
                // A null or empty string counts as success; for example "" gives noError true,
                // while any non-empty text sends the session message instead of data or an error
                // card.
                if (error != null && error.length() != 0) {
                    noError = false;
                } else {
                    noError = true;
                }

                if (noError) {
                    ErrorResponse errorResponse;
                    ApiError apiError;
                    BaseResponse baseResponse = infoResponse.info;
                    // Info, its error and that error's message must all be present with code 200
                    // before isError chooses between the error card and onData; for example code
                    // 200 with isError false reaches onData.
                    if (baseResponse != null && (errorResponse = baseResponse.error) != null
                            && (apiError = errorResponse.message) != null && apiError.errorCode == 200) {
                        if (errorResponse.isError) {
                            listener.onCardAction(errorResponse);
                        } else {
                            listener.onData(infoResponse);
                        }
                    } else {
                        // Without a 200 status, the error is reported if present. Otherwise the
                        // default error is.
                        baseResponse = infoResponse.info;
                        if (baseResponse != null && (errorResponse = baseResponse.error) != null) {
                            listener.onCardAction(errorResponse);
                        } else {
                            listener.onCardAction((ErrorResponse) holder.element);
                        }
                    }
                } else {
                    // The top-level error text itself is not passed on; the listener gets the
                    // fixed "Session" string.
                    listener.onMessage("Session");
                }

            }
        });
        Intrinsics.checkExpressionValueIsNotNull(disposable, "InfoRequest.getInfoObser\u2026\n            }\n        })");
        // subscribeWith returns the same observer it was given, so the cast to Disposable holds.
        return (Disposable) disposable;
    }
}
