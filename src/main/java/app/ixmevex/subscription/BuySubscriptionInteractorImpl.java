/*
 * Sends a subscription purchase through SubscriptionApi and turns each emitted response into one
 * call on the presenter. A default ErrorResponse is fetched once per call and shared by both
 * callbacks. onError reuses it for every failure. onNext falls back to it when handling throws.
 * onNext sends a non-empty top-level error to showMessage, a blocking data.error to showError, and
 * anything else to showSubscription. The observer itself is returned as the Disposable, so the
 * caller can cancel the request.
 */
package app.ixmevex.subscription;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.content.Context;

import api.account.SubscriptionApi;
import app.bike.ui.DialogMessageFactory;
import app.cache.model.BuySubscriptionResponse;
import app.model.ApiError;
import app.model.ErrorResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


import org.json.JSONException;


public final class BuySubscriptionInteractorImpl implements BuySubscriptionInteractor {
    @Override
    public Disposable buySubscription(Context context, SubscriptionApi.SubscriptionRequest ixmeVexRequest, BuySubscriptionInteractor.BuySubscriptionListener listener) {
        // Each null argument throws at once through Kotlin's checkNotNullParameter, which names
        // the parameter in the exception, so the throw that follows never runs.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (ixmeVexRequest == null) {
            Intrinsics.checkNotNullParameter(null, "ixmeVexRequest");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        } else {
            // This is the fallback error for this purchase: onError may write a retry text into
            // its message, and onNext sends it when anything in its try block throws.
            ErrorResponse errorResponse = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
            // RxJava's subscribeWith returns the same DisposableObserver it was given, which is
            // why the result can be cast and returned as the Disposable below.
            Observer observer = SubscriptionApi.subscriptionCalls.buySubscription(context, ixmeVexRequest).subscribeWith(new DisposableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable th) {
                    // A null throwable throws NullPointerException from checkNotNullParameter
                    // instead of reaching the listener.
                    if (th != null) {
                        Log.d("LoginModel", "Error " + th);
                        // Network and parsing failures get a generic retry message
                        if ((th instanceof RuntimeException) || (th instanceof SocketTimeoutException) || (th instanceof HttpException) || (th instanceof IllegalStateException) || (th instanceof JSONException) || (th instanceof JsonSyntaxException)) {
                            // The retry text is written into the shared default, so it stays on
                            // that object; any other throwable sends the default as it was built.
                            // Here and in onNext the listener is cast to
                            // BuySubscriptionPresenterImpl, so a listener of any other type fails
                            // with ClassCastException.
                            ApiError apiError = errorResponse.message;
                            if (apiError != null) {
                                apiError.userMessage = "Por favor, tente novamente!";
                            }
                        }
                        ((BuySubscriptionPresenterImpl) listener).showError(errorResponse);
                        return;
                    }
                    Intrinsics.checkNotNullParameter(null, "expection");
                    throw null;
                }

                @Override
                public void onNext(Object obj) {
                    // The null check happens before the try below, so a null item throws
                    // NullPointerException rather than being turned into the default error.
                    BuySubscriptionResponse buySubscriptionResponse = (BuySubscriptionResponse) obj;
                    if (buySubscriptionResponse == null) {
                        Intrinsics.checkNotNullParameter(null, "buySubscriptionResponse");
                        throw null;
                    }
                    // Anything thrown inside, including an exception from the view while it shows
                    // the result, is caught and reported through showError with the default error.
                    try {
                        CharSequence error = buySubscriptionResponse.error;
                        // A non-empty top-level error string means the session is gone, whatever data
                        // holds: the view renews it and buys again.
                        if (error == null || error.length() == 0) {
                            BuySubscriptionResponse.BuySubscriptionData data = buySubscriptionResponse.buySubscription;
                            // Only a present data.error can block success; if data or data.error
                            // is null, the response goes on to the ticket step and counts as a
                            // purchase.
                            if ((data != null ? data.error : null) != null) {
                                BuySubscriptionResponse.BuySubscriptionData data2 = buySubscriptionResponse.buySubscription;
                                ErrorResponse result;
                                BuySubscriptionResponse.BuySubscriptionData data3;
                                ErrorResponse result2;
                                ApiError apiError;
                                // Worked cases: isError true sends data.error; isError false with
                                // message errorCode 200 falls through to success; a null message,
                                // or any other code such as 500, also sends data.error.
                                if (data2 != null && (result = data2.error) != null && result.isError
                                        || (data3 = buySubscriptionResponse.buySubscription) == null
                                        || (result2 = data3.error) == null
                                        || (apiError = result2.message) == null || apiError.errorCode != 200) {
                                    BuySubscriptionResponse.BuySubscriptionData data4 = buySubscriptionResponse.buySubscription;
                                    ErrorResponse result3 = data4 != null ? data4.error : null;
                                    if (result3 == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    ((BuySubscriptionPresenterImpl) listener).showError(result3);
                                    return;
                                }
                            }
                            BuySubscriptionResponse.BuySubscriptionData data5 = buySubscriptionResponse.buySubscription;
                            // A missing ticket list is replaced by an empty ArrayList, so readers
                            // of the response never see null tickets; if data itself is null,
                            // nothing is set.
                            if ((data5 != null ? data5.getTickets() : null) == null) {
                                BuySubscriptionResponse.BuySubscriptionData data6 = buySubscriptionResponse.buySubscription;
                                if (data6 != null) {
                                    data6.tickets = new ArrayList<>();
                                }
                            }
                            ((BuySubscriptionPresenterImpl) listener).showSubscription(buySubscriptionResponse);
                        } else {
                            ((BuySubscriptionPresenterImpl) listener).showMessage("Session");
                        }
                    } catch (Exception e) {
                        ((BuySubscriptionPresenterImpl) listener).showError(errorResponse);
                    }
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(observer, "BuySubscriptionRequest.g\u2026         }\n            })");
            // Disposing the returned observer cancels its subscription to the purchase call.
            return (Disposable) observer;
        }
    }
}
