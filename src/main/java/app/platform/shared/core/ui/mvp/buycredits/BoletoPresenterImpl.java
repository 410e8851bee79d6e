package app.platform.shared.core.ui.mvp.buycredits;

import android.content.Context;

/**
 * Holds the view and context it is given. A boleto purchase sends no request, so there is nothing
 * to clear.
 */
public final class BoletoPresenterImpl implements BoletoPresenter {
    public BoletoView view;
    public Context context;

    @Override
    public void bind(BoletoView view) {
        this.view = view;
    }

    @Override
    public void attach(Context context) {
        this.context = context;
    }

    @Override
    public void clear() {
    }
}
