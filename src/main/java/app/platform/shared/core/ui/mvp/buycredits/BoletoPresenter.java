package app.platform.shared.core.ui.mvp.buycredits;

import app.ui.base2.ItemCallback;

/**
 * Binds ItemCallback to BoletoView. BoletoPresenterImpl is the implementation.
 */
public interface BoletoPresenter extends ItemCallback<BoletoView> {
}
