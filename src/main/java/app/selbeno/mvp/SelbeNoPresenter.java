package app.selbeno.mvp;

import app.ui.base2.ItemCallback;

/**
 * Presenter contract for the bike release screen, bound to a SelbeNoView.
 */
public interface SelbeNoPresenter extends ItemCallback<SelbeNoView> {
}
