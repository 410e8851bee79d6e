package app.payment.login;

import android.content.Context;

import api.account.DeditoApi;
import app.model.ErrorResponse;

/**
 * attachView, attach and a non-null interactor must all come before doDebit, or its null checks
 * throw.
 */
public final class DebitPresenter implements DebitContract, DebitListener {

    public DebitView view;

    /**
     * A missing view throws before loading starts. A missing interactor or context throws only
     * after loading has been switched on.
     */
    public void doDebit(DeditoApi.DeditoRequest response) {
        if (response == null) {
            r.q.c.h.a("response");
            throw null;
        }
        DebitView debitView = view;
        if (debitView == null) {
            r.q.c.h.b("view");
            throw null;
        }
        debitView.setLoading(true);
        q.b.l.a disposables = this.disposables;
        DebitInteractor interactor = this.interactor;
        if (interactor == null) {
            r.q.c.h.b("interactor");
            throw null;
        }
        Context context = this.context;
        if (context == null) {
            r.q.c.h.b("context");
            throw null;
        }
        // The interactor must be a DebitModel, because the cast fails for any other
        // implementation. The observer that debit returns is handed to disposables.
        disposables.c(((DebitModel) interactor).debit(context, response, this));
    }

    public DebitInteractor interactor;


    @Override
    public void attachView(Object _view) {
        if (_view == null) {
            r.q.c.h.a("view");
            throw null;
        }
        view = (DebitView) _view;
    }

    @Override
    public void attach(final Context context) {
        if (context != null) {
            this.context = context;
        } else {
            r.q.c.h.a("context");
            throw null;
        }
    }

    public q.b.l.a disposables = new q.b.l.a();

    public Context context;

    public DebitPresenter(DebitInteractor interactor) {
        if (interactor != null) {
            this.interactor = interactor;
            return;
        }
        r.q.c.h.a("interactor");
        throw null;
    }

    /**
     * Leaves interactor null until the public field is assigned.
     */
    public DebitPresenter() {
    }

    /**
     * Loading is switched off first, then the error is shown. Both steps need the view attached.
     */
    public void showError(ErrorResponse strError) {
        if (strError != null) {
            DebitView debitView = view;
            if (debitView == null) {
                r.q.c.h.b("view");
                throw null;
            }
            debitView.setLoading(false);
            DebitView debitView2 = view;
            if (debitView2 != null) {
                debitView2.showError(strError);
                return;
            }
            r.q.c.h.b("view");
            throw null;
        }
        r.q.c.h.a("strError");
        throw null;
    }
}
