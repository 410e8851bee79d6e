/*
 * Sends parking activation and deactivation calls through ParkingApi and maps each response onto
 * an ActionCallback: onData for success, onCardAction for any error, onMessage for session loss.
 * Both methods run the same steps: reject null arguments, keep a default ErrorResponse in a
 * Ref.ObjectRef that the observer reads, subscribe a DisposableObserver, and return that observer
 * as the cancel handle. Unlike the subscription purchase, a response whose data.error is null
 * counts as a failure here, not a success. onNext also catches nothing, so an exception from the
 * callback is not turned into the default error.
 */
package app.parking.activation;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.content.Context;

import api.parking.ParkingApi;
import app.bike.ui.DialogMessageFactory;
import app.cache.model.ActivateParkingResponse;
import app.cache.model.BaseResponse;
import c.a.a.a.f.callbacks.ActionCallback;
import app.login.presenter.LoginPresenter;
import app.model.ApiError;
import app.model.ErrorResponse;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import org.json.JSONException;


public final class ParkingInteractorImpl implements ParkingInteractor {
    @Override
    public Disposable activateParking(Context context, ParkingApi.ActivateParkingRequest registerParkingRequest, ActionCallback listener) {
        // Each null argument throws at once through checkNotNullParameter, which names the
        // parameter, so the throw after it never runs.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (registerParkingRequest == null) {
            Intrinsics.checkNotNullParameter(null, "registerParkingRequest");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        } else {
            // The Ref.ObjectRef holder gives both callbacks one shared default error for this
            // call.
            Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
            objectRef.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
            Observable<ActivateParkingResponse> observable = ParkingApi.parkingCalls.activateParking(context, registerParkingRequest);
            // onComplete is ignored; every outcome reaches the callback from onNext or onError.
            DisposableObserver observer = new DisposableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable th) {
                    // A null throwable throws NullPointerException instead of reaching the
                    // listener.
                    if (th != null) {
                        Log.d("LoginModel", "Error " + th);
                        // Network and parsing failures get a generic retry message
                        if ((th instanceof RuntimeException) || (th instanceof SocketTimeoutException) || (th instanceof HttpException) || (th instanceof IllegalStateException) || (th instanceof JSONException) || (th instanceof JsonSyntaxException)) {
                            // The retry text is written into the shared default; any other
                            // throwable sends the default as it was built.
                            ApiError apiError = ((ErrorResponse) objectRef.element).message;
                            if (apiError != null) {
                                apiError.userMessage = "Por favor, tente novamente!";
                            }
                        }
                        listener.onCardAction((ErrorResponse) objectRef.element);
                        return;
                    }
                    Intrinsics.checkNotNullParameter(null, "expection");
                    throw null;
                }

                @Override
                public void onNext(Object obj) {
                    ActivateParkingResponse activateParkingResponse = (ActivateParkingResponse) obj;
                    // A null response throws NullPointerException before any callback runs.
                    if (activateParkingResponse == null) {
                        Intrinsics.checkNotNullParameter(null, "response");
                        throw null;
                    }
                    // A non-empty top-level error means the session is gone. Only
                    // onMessage("Session") is sent, and ParkingPresenterImpl leaves loading on in
                    // that case.
                    CharSequence sequence = activateParkingResponse.getError();
                    if (sequence == null || sequence.length() == 0) {
                        BaseResponse data = activateParkingResponse.activateParking;
                        if (data != null) {
                            ErrorResponse result = data.error;
                            if (result != null) {
                                ApiError apiError = result.message;
                                // Success needs data, data.error and its message all present, and
                                // errorCode exactly 200.
                                if (apiError != null && apiError.errorCode == 200) {
                                    // Even with code 200, isError true turns the result into an
                                    // error for onCardAction.
                                    if (result.isError) {
                                        listener.onCardAction(result);
                                        return;
                                    }
                                    // The whole response is passed on, not just data; the
                                    // presenter casts it back to ActivateParkingResponse.
                                    listener.onData(activateParkingResponse);
                                    return;
                                }
                            }
                        }
                        // Any other result, such as one with a non-200 code or no message, goes to
                        // onCardAction. If data or result is null, the default error goes there.
                        BaseResponse data2 = activateParkingResponse.activateParking;
                        // For example, errorCode 401 lands here, and data.error itself is what the
                        // callback receives.
                        if (data2 != null) {
                            ErrorResponse result2 = data2.error;
                            if (result2 != null) {
                                listener.onCardAction(result2);
                                return;
                            }
                        }
                        listener.onCardAction((ErrorResponse) objectRef.element);
                    } else {
                        listener.onMessage("Session");
                    }
                }
            };
            // Observable.subscribe(Observer) returns nothing, so the observer itself is returned
            // as the Disposable.
            observable.subscribe(observer);
            Intrinsics.checkExpressionValueIsNotNull(observer, "ActivateParkingRequest.g\u2026         }\n            })");
            return observer;
        }
    }

    @Override
    public Disposable deactivateParking(Context context, ParkingApi.DeactivateParkingRequest request, ActionCallback listener) {
        // The argument checks are the same as in activation, each naming its parameter.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (request == null) {
            Intrinsics.checkNotNullParameter(null, "request");
            throw null;
        } else if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        } else {
            Ref.ObjectRef objectRef = new Ref.ObjectRef<>();
            objectRef.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
            // Deactivation also yields an ActivateParkingResponse, so the onNext mapping below
            // matches activation step for step.
            Observable<ActivateParkingResponse> observable = ParkingApi.parkingCalls.deactivateParking(context, request);
            DisposableObserver observer = new DisposableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable th) {
                    // A null throwable throws NullPointerException instead of reaching the
                    // listener.
                    if (th != null) {
                        Log.d("LoginModel", "Error " + th);
                        // Network and parsing failures get a generic retry message
                        if ((th instanceof RuntimeException) || (th instanceof SocketTimeoutException) || (th instanceof HttpException) || (th instanceof IllegalStateException) || (th instanceof JSONException) || (th instanceof JsonSyntaxException)) {
                            // Writes the retry text into the shared default; other throwables send
                            // it unchanged.
                            ApiError apiError = ((ErrorResponse) objectRef.element).message;
                            if (apiError != null) {
                                apiError.userMessage = "Por favor, tente novamente!";
                            }
                        }
                        listener.onCardAction((ErrorResponse) objectRef.element);
                        return;
                    }
                    Intrinsics.checkNotNullParameter(null, "expection");
                    throw null;
                }

                @Override
                public void onNext(Object obj) {
                    ActivateParkingResponse activateParkingResponse = (ActivateParkingResponse) obj;
                    if (activateParkingResponse == null) {
                        Intrinsics.checkNotNullParameter(null, "response");
                        throw null;
                    }
                    // Same session rule as activation: a non-empty top-level error sends only
                    // onMessage("Session").
                    CharSequence sequence = activateParkingResponse.getError();
                    if (sequence == null || sequence.length() == 0) {
                        BaseResponse data = activateParkingResponse.activateParking;
                        if (data != null) {
                            ErrorResponse result = data.error;
                            if (result != null) {
                                ApiError apiError = result.message;
                                // Code 200 with isError false is the only path to onData; code 200
                                // with isError true goes to onCardAction.
                                if (apiError != null && apiError.errorCode == 200) {
                                    if (result.isError) {
                                        listener.onCardAction(result);
                                        return;
                                    }
                                    listener.onData(activateParkingResponse);
                                    return;
                                }
                            }
                        }
                        // Non-200 or message-less results go to onCardAction. A null data or
                        // result sends the default error.
                        BaseResponse data2 = activateParkingResponse.activateParking;
                        if (data2 != null) {
                            ErrorResponse result2 = data2.error;
                            if (result2 != null) {
                                listener.onCardAction(result2);
                                return;
                            }
                        }
                        listener.onCardAction((ErrorResponse) objectRef.element);
                    } else {
                        listener.onMessage("Session");
                    }
                }
            };
            observable.subscribe(observer);
            Intrinsics.checkExpressionValueIsNotNull(observer, "ActivateParkingRequest.g\u2026         }\n            })");
            // Disposing the returned observer cancels the deactivation subscription.
            return observer;
        }
    }
}
