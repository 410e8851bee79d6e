/*
 * Session presenter whose constructor, bind and attach only reject null arguments. Nothing is
 * stored, so the view, context and interactor are not kept, and clear does nothing.
 */
package app.payment.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class SessionPresenter implements SessionContract, ContextAware {



    /**
     * The interactor is null-checked but then discarded.
     */
    public SessionPresenter(SessionInteractor interactor) {
        if (interactor == null) {
            Intrinsics.checkNotNullParameter(null, "interactor");
            throw null;
        }
    }

    @Override
    public void bind(SessionView view) {
        SessionView view2 = (SessionView)view;
        if (view2 == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
    }

    @Override
    public void attach(Context context) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    public SessionPresenter() {
    }

    @Override
    public void clear() {
    }

}
