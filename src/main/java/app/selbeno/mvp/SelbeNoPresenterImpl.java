/*
 * Presenter for the release screen: it keeps the view, context and interactor, starts the
 * remove-bike request and receives the observers' reports. bind and attach must run before
 * getDetails and before any report arrives, since the context goes into the request and
 * showDetails fails on an unset view. Requests are tracked in one CompositeDisposable, which clear
 * cancels.
 */
package app.selbeno.mvp;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import app.bike.api.BikeApi;
import app.model.ErrorResponse;
import app.cache.model.ReleaseResponse;

import kotlin.jvm.internal.Intrinsics;

public final class SelbeNoPresenterImpl implements SelbeNoPresenter, SelbeNoContract.Listener {
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public SelbeNoContract interactor;
    public SelbeNoView view;
    public Context context;

    @Override
    public void bind(SelbeNoView view) {

        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }

        this.view = view;
    }

    @Override
    public void attach(Context context) {

        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        this.context = context;
    }

    @Override
    public void clear() {
        // clear disposes every tracked request but leaves the composite usable, so getDetails can
        // run again afterwards.
        compositeDisposable.clear();
    }

    /**
     * Sends the remove-bike request; the result observer reports to this presenter's view.
     */
    @Override
    public void getDetails(BikeApi.RemoveBikeRequest request) {
        // Passing this as the listener is required, because the observers cast the listener to
        // this class to report.
        compositeDisposable.add(interactor.selbeNoResult(context, request, this));
    }

    public void onResponse(ReleaseResponse response) {

        if (response == null) {
            Intrinsics.checkNotNullParameter(null, "response");
            throw null;
        }
    }

    public void showDetails(ErrorResponse strError) {

        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }

        SelbeNoView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.setLoading5(false);
        view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.showDetails(strError);
    }

    public SelbeNoPresenterImpl(SelbeNoContract interactor) {

        if (interactor == null) {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }

        this.interactor = interactor;
    }

    /**
     * With this constructor interactor stays null and must be assigned before getDetails.
     */
    public SelbeNoPresenterImpl() {
    }
}
