/*
 * Sends register and delete vehicle requests through VehicleApi.factory and subscribes a
 * DisposableObserver to each resulting Observable. Results go to the listener, which is cast to
 * VehiclePresenterImpl. Both methods null-check their arguments first, then return the observer as
 * a Disposable so the caller can cancel the request. In onNext, a non-empty top-level error string
 * leads to showSessionError; otherwise the nested vehicleResponse error decides between showError
 * and showResponse. In onError, the listed network, HTTP and parsing failure types get a retry
 * message written into the error object before it is reported.
 */
package app.ui.vehicle;

import io.reactivex.Observable;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.disposables.Disposable;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import android.content.Context;

import android.util.Log;

import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.BaseResponse;
import app.cache.model.VehicleResponse;
import app.vehicle.api.VehicleApi.DeleteVehicleRequest;
import app.vehicle.api.VehicleApi.RegisterVehicleRequest;
import app.vehicle.api.VehicleApi;
import app.login.presenter.LoginPresenter;
import app.bike.ui.DialogMessageFactory;

import java.net.SocketTimeoutException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;


import org.json.JSONException;


/**
 * Performs the vehicle requests and reports their results to the listener.
 */

public final class VehicleInteractorImpl implements VehicleInteractor {

    /**
     * Returns the value from c(...), cast to Disposable; the presenter stores it in its disposables.
     */
    public Disposable registerCard(Context context,
                                       RegisterVehicleRequest registerCardRequest, Listener listener) {

        // Parameters are checked in declaration order; checkNotNullParameter throws a
        // NullPointerException naming the parameter, so the throw null after it is never reached.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (registerCardRequest == null) {
            Intrinsics.checkNotNullParameter(null, "registerCardRequest");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        // The default error is kept in a Ref.ObjectRef so the anonymous observer can read and
        // change it; the one instance serves every callback of this subscription.
        final Ref.ObjectRef<ErrorResponse> holder = new Ref.ObjectRef<>();
        holder.element = DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);

        // subscribeWith starts the request and returns the same observer that is passed in, which
        // is why it can be handed back below as the Disposable.
        Observable<VehicleResponse> resultBike
                = VehicleApi.factory.registerVehicle(context, registerCardRequest);
        DisposableObserver<VehicleResponse> vehicleResponseObservable = resultBike.subscribeWith(new DisposableObserver<VehicleResponse>() {

            @Override
            public void onError(Throwable throwable) {
                if (throwable == null) {
                    Intrinsics.checkNotNullParameter(null, "expection");
                    throw null;
                }
                Log.d("LoginModel", "Error " + throwable);
                // For these types the retry text is written into the shared default error's
                // message, if it has one; any other throwable reports the default error unchanged.
                if (throwable instanceof RuntimeException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof HttpException
                        || throwable instanceof IllegalStateException
                        || throwable instanceof JSONException
                        || throwable instanceof JsonSyntaxException) {
                    ApiError error = holder.element.message;
                    if (error != null) {
                        error.userMessage = "Por favor, tente novamente!";
                    }
                }

                // The default error is reported for every throwable, whether or not its text was
                // changed above.
                ErrorResponse result = holder.element;
                ((VehiclePresenterImpl) listener).showError(result);
            }

            @Override
            public void onNext(VehicleResponse response) {
                if (response == null) {
                    Intrinsics.checkNotNullParameter(null, "response");
                    throw null;
                }
                // Any non-empty top-level error string, for example "x", sends only the fixed text
                // Session to the listener, whatever the nested response holds.
                boolean isSessionNull =
                        response.error == null || response.error.length() == 0;
                if (isSessionNull) {
                    BaseResponse baseResponse = response.vehicleResponse;
                    if (baseResponse != null) {
                        ErrorResponse errorResponse = baseResponse.error;
                        if (errorResponse != null) {
                            ApiError message = errorResponse.message;
                            // Only a message whose errorCode is exactly 200 lets isError choose:
                            // code 200 with isError false gives showResponse, and with isError
                            // true gives showError; code 404 falls through to the checks below.
                            if (message != null
                                    && message.errorCode == 200) {
                                boolean isError = errorResponse.isError;
                                if (isError) {
                                    ((VehiclePresenterImpl) listener).showError(errorResponse);
                                } else {
                                    ((VehiclePresenterImpl) listener).showResponse(response);
                                }
                                // Returning here keeps the fallthrough below from reporting a
                                // second result for the same response.
                                return;
                            }
                        }
                    }

                    // With a missing message or a code other than 200, any non-null error is
                    // reported as a failure even when isError is false. If vehicleResponse or its
                    // error is null, the default error is reported.
                    BaseResponse baseResponse2 = response.vehicleResponse;
                    if (baseResponse2 != null) {
                        ErrorResponse errorResponse2 = baseResponse2.error;
                        if (errorResponse2 != null) {
                            ((VehiclePresenterImpl) listener).showError(errorResponse2);
                            return;
                        }
                    }
                    ((VehiclePresenterImpl) listener).showError(holder.element);

                } else {
                    ((VehiclePresenterImpl) listener).showSessionError(
                            "Session");
                }
            }

            // Results are delivered only through onNext and onError, so completion needs no
            // action.
            @Override
            public void onComplete() {
            }
        });
        // checkExpressionValueIsNotNull throws if subscribeWith yielded null; the string is only
        // the message text.
        Intrinsics.checkExpressionValueIsNotNull(vehicleResponseObservable, "VehicleRequest.getAddVeh\u2026\n            }\n        })");
        // DisposableObserver implements Disposable, so the cast cannot fail; disposing it cancels
        // the request and stops later callbacks.
        return (Disposable) vehicleResponseObservable;
    }

    public Disposable deleteVehicle(Context context, DeleteVehicleRequest deleteCardRequest, VehicleInteractor.Listener listener) {

        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (deleteCardRequest == null) {
            Intrinsics.checkNotNullParameter(null, "deleteCardRequest");
            throw null;
        }
        if (listener == null) {
            Intrinsics.checkNotNullParameter(null, "listener");
            throw null;
        }
        Observable<VehicleResponse> resultBike =
                VehicleApi.factory.deleteVehicle(context, deleteCardRequest);
        DisposableObserver<VehicleResponse> vehicleResponseObservable = resultBike.subscribeWith(new DisposableObserver<VehicleResponse>() {

            {
                // The default error is built here but not used.
                DialogMessageFactory.createMessage$default(DialogMessageFactory.INSTANCE, null, null, 3);
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable == null) {
                    Intrinsics.checkNotNullParameter(null, "expection");
                    throw null;
                }
                Log.d("LoginModel", "Error " + throwable);
                // A new ErrorResponse is built for each failure, so text set by an earlier failure
                // does not carry over; if its message is null, neither title nor text is set.
                ErrorResponse errorReponse = new ErrorResponse();
                ApiError error = errorReponse.message;
                if (error != null) {
                    error.userTitle = "Alerta";
                }
                // The same failure types as in registerCard get the retry text.
                if (throwable instanceof RuntimeException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof HttpException
                        || throwable instanceof IllegalStateException
                        || throwable instanceof JSONException
                        || throwable instanceof JsonSyntaxException) {
                    ApiError error2 = errorReponse.message;
                    if (error2 != null) {
                        error2.userMessage = "Por favor, tente novamente!";
                    }
                }
                ((VehiclePresenterImpl) listener).showError(errorReponse);
            }

            @Override
            public void onNext(VehicleResponse response) {
                if (response == null) {
                    Intrinsics.checkNotNullParameter(null, "response");
                    throw null;
                }
                boolean isSessionNull =
                        response.error == null || response.error.length() == 0;
                // Unlike registerCard, no errorCode is checked here; only isError decides between
                // showError and showResponse.
                if (isSessionNull) {
                    ErrorResponse errorResponse;
                    BaseResponse baseResponse = response.vehicleResponse;
                    if (baseResponse != null) {
                        errorResponse = baseResponse.error;
                    } else {
                        errorResponse = null;
                    }
                    // When vehicleResponse or its error is missing, a new ErrorResponse is used
                    // instead, and its default isError value decides the outcome.
                    if (errorResponse == null) {
                        errorResponse = new ErrorResponse();
                    }
                    if (errorResponse.isError) {
                        ((VehiclePresenterImpl) listener).showError(errorResponse);
                    } else {
                        ((VehiclePresenterImpl) listener).showResponse(response);
                    }
                } else {
                    ((VehiclePresenterImpl) listener).showSessionError("Session");
                }
            }

            @Override
            public void onComplete() {
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(vehicleResponseObservable, "VehicleRequest.getDelete\u2026\n            }\n        })");
        return (Disposable) vehicleResponseObservable;
    }
}
