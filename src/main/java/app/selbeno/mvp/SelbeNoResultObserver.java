/*
 * Turns the remove-bike result into a report for the release screen. The checks match the
 * open-bike observer, but on success it drives the view itself through the presenter's view field
 * instead of calling a presenter method. The listener is cast to SelbeNoPresenterImpl for every
 * report, and each path that reports needs a bound view.
 */
package app.selbeno.mvp;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import retrofit2.HttpException;

import app.model.ApiError;
import app.model.ErrorResponse;
import app.cache.model.BaseResponse;
import app.cache.model.ReleaseDetailsResponse;

import java.net.SocketTimeoutException;


import org.json.JSONException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


/**
 * Handles the remove-bike response. listener must be a SelbeNoPresenterImpl or every report
 * fails on the cast.
 */
public final class SelbeNoResultObserver extends DisposableObserver {
    public final SelbeNoContract.Listener listener;
    /**
     * Default ErrorResponse for this request, reported on failure and when the response has no
     * nested error.
     */
    public final Ref.ObjectRef ref;

    @Override
    public void onError(Throwable expection) {
        if (expection == null) {
            Intrinsics.checkNotNullParameter(null, "expection");
            throw null;
        }

        Log.d("LoginModel", "Error " + expection);

        // Listed failure types put a fixed retry text on the default message before it is
        // reported; any other Throwable reports it as built.
        if ((expection instanceof RuntimeException) || (expection instanceof SocketTimeoutException) || (expection instanceof HttpException)
                || (expection instanceof IllegalStateException) || (expection instanceof JSONException) || (expection instanceof JsonSyntaxException)) {
            ApiError apiError = ((ErrorResponse) this.ref.element).message;
            if (apiError != null) {
                apiError.userMessage = "Por favor, tente novamente!";
            }
        }

        ((SelbeNoPresenterImpl) listener).showDetails((ErrorResponse) this.ref.element);
    }

    @Override
    public void onNext(Object obj) {
        ReleaseDetailsResponse response = (ReleaseDetailsResponse) obj;

        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }

        boolean errorEmpty;
        ErrorResponse errorResponse;

        // Only a null or empty top-level error string goes on; otherwise nothing is reported and
        // the view is not updated.
        if (response.error == null || response.error.length() == 0) {
            errorEmpty = true;
        } else {
            errorEmpty = false;
        }

        // Only responses without an error text are handled
        if (errorEmpty) {

            BaseResponse release = response.release;
            if (release != null && (errorResponse = release.error) != null) {
                ApiError message = errorResponse.message;

                // Success needs a nested message with errorCode 200; with isError true, that
                // nested error is shown instead.
                if (message != null && message.errorCode == 200) {
                    if (errorResponse.isError) {
                        ((SelbeNoPresenterImpl) listener).showDetails(errorResponse);
                    } else {
                        SelbeNoPresenterImpl presenter = (SelbeNoPresenterImpl) listener;
                        // The view is read from the presenter, so it must have been bound; an
                        // unset view throws here.
                        SelbeNoView view = presenter.view;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }

                        view.setLoading5(false);
                        view = presenter.view;
                        if (view == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }

                        // Example: errorCode 200 with isError false turns loading off, then passes
                        // the whole response on as release details.
                        view.showReleaseDetails(response);
                    }
                    return;
                }
            }


            // With any other code the nested error is shown. With no nested error the default
            // error is.
            BaseResponse release1 = response.release;
            // Other codes show the nested error; with no release or no nested error the default
            // message is shown.
            if (release1 != null && (errorResponse = release1.error) != null) {
                ((SelbeNoPresenterImpl) listener).showDetails(errorResponse);
            } else {
                ((SelbeNoPresenterImpl) listener).showDetails((ErrorResponse) this.ref.element);
            }
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * The ref is the one the interactor filled, shared by reference.
     */
    public SelbeNoResultObserver(SelbeNoContract.Listener presenter, Ref.ObjectRef ref) {
        super();

        this.listener = presenter;
        this.ref = ref;
    }
}
