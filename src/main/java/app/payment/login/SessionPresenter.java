package app.payment.login;

import android.content.Context;

public final class SessionPresenter implements SessionContract, ContextAware {



    /**
     * Null arguments here and in attachView and attach end in an exception. Nothing passed in is
     * stored.
     */
    public SessionPresenter(SessionInteractor interactor) {
        if (interactor == null) {
            r.q.c.h.a("interactor");
            throw null;
        }
    }

    @Override
    public void attachView(Object view) {
        SessionView view2 = (SessionView)view;
        if (view2 == null) {
            r.q.c.h.a("view");
            throw null;
        }
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            r.q.c.h.a("context");
            throw null;
        }
    }

    public SessionPresenter() {
    }

}
