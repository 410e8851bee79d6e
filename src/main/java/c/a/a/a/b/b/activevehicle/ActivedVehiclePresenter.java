/*
 * Keeps the state of the active-vehicle screen: the bound view, the attached context, the
 * interactor and a CompositeDisposable of running requests. bind and attach must run before any
 * result arrives, because showError and the observer throw UninitializedPropertyAccessException
 * when view is unset. clear disposes pending requests and leaves the container usable.
 */
package c.a.a.a.b.b.activevehicle;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;

import app.model.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ActivedVehiclePresenter implements ActivedVehicleContract, ActivedVehicleInteractor.ActivedVehicleListener {
    public ActivedVehicleInteractor interactor;
    public Context context;
    public CompositeDisposable disposables;
    public ActivedVehicleView view;

    @Override
    public void bind(ActivedVehicleView view) {
        if (view != null) {
            this.view = view;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    @Override
    public void attach(Context context) {
        if (context != null) {
            this.context = context;
            return;
        }
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    /**
     * Turns loading off, then shows the error details; both steps need a bound view.
     */
    public void showError(ErrorResponse strError) {
        if (strError == null) {
            Intrinsics.checkNotNullParameter(null, "strError");
            throw null;
        }
        ActivedVehicleView activedVehicleView = this.view;
        if (activedVehicleView != null) {
            activedVehicleView.setLoading5(false);
            ActivedVehicleView activedVehicleView2 = this.view;
            if (activedVehicleView2 != null) {
                activedVehicleView2.showDetails(strError);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }

    /**
     * A null interactor fails at once with an exception naming the parameter; the constructor also
     * creates a fresh disposable container.
     */
    public ActivedVehiclePresenter(ActivedVehicleInteractor ActivedVehicleInteractor) {
        if (ActivedVehicleInteractor == null) {
            Intrinsics.checkNotNullParameter(null, "ActivedVehicleInteractor");
            throw null;
        }
        this.disposables = new CompositeDisposable();
        this.interactor = ActivedVehicleInteractor;
    }

    /**
     * Leaves interactor null and creates only the disposable container.
     */
    public ActivedVehiclePresenter() {
        this.disposables = new CompositeDisposable();
    }

    /**
     * Disposes every tracked request; the container can still take new ones afterwards.
     */
    @Override
    public void clear() {
        this.disposables.clear();
    }
}
