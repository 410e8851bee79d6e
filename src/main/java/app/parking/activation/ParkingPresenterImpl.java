/*
 * Receives parking results as an ActionCallback and forwards them to a bound ParkingView. A view
 * must be bound first, because every callback throws UninitializedPropertyAccessException while
 * view is null. onData and onCardAction switch loading off before showing the result, while
 * onMessage only forwards the text. The presenter also holds an interactor and a
 * CompositeDisposable, and clear disposes whatever that container holds.
 */
package app.parking.activation;

import android.content.Context;

import app.cache.model.ActivateParkingResponse;
import c.a.a.a.f.callbacks.ActionCallback;
import app.model.ErrorResponse;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class ParkingPresenterImpl implements ParkingPresenter, ActionCallback {
    public Context context;
    /**
     * Emptied by clear, which disposes each request it holds.
     */
    public CompositeDisposable disposables = (new CompositeDisposable());
    public ParkingInteractor interactor;
    public ParkingView view;

    public ParkingPresenterImpl(ParkingInteractor parkingInteractor) {
        if (parkingInteractor != null) {
            this.interactor = parkingInteractor;
        } else {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }
    }

    /**
     * This constructor leaves interactor null until the public field is assigned.
     */
    public ParkingPresenterImpl() {
    }

    @Override
    public void attach(Context context2) {
        // A null context throws; otherwise it replaces any context attached earlier.
        if (context2 != null) {
            this.context = context2;
        } else {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void bind(ParkingView parkingView) {
        if (parkingView != null) {
            this.view = parkingView;
        } else {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    @Override
    public void clear() {
        this.disposables.clear();
    }

    @Override
    public void onData(Object obj) {
        // obj must be an ActivateParkingResponse, because it is cast before it reaches the view;
        // any other type throws ClassCastException.
        if (obj != null) {
            ParkingView parkingView = this.view;
            if (parkingView != null) {
                parkingView.setLoading(false);
                ParkingView parkingView2 = this.view;
                if (parkingView2 != null) {
                    parkingView2.showActivation((ActivateParkingResponse) obj);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "activateParkingResponse");
            throw null;
        }
    }

    @Override
    public void onCardAction(ErrorResponse errorResponse) {
        // Errors go to the view's showDetails after loading is switched off; a null error throws
        // through checkNotNullParameter.
        if (errorResponse != null) {
            ParkingView parkingView = this.view;
            if (parkingView != null) {
                parkingView.setLoading(false);
                ParkingView parkingView2 = this.view;
                if (parkingView2 != null) {
                    parkingView2.showDetails(errorResponse);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
    }

    @Override
    public void onMessage(String str) {
        // Passes the text straight to showMessage, for example the "Session" marker from the
        // interactor; a null text throws first.
        if (str != null) {
            ParkingView parkingView = this.view;
            if (parkingView != null) {
                parkingView.showMessage(str);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
    }
}
