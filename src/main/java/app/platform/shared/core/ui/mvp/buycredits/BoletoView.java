package app.platform.shared.core.ui.mvp.buycredits;

import app.cache.model.BuyCreditResponse;
import app.cache.model.DebitUrlResponse;
import app.ui.base2.Tagged;

/**
 * The purchase screen as its boleto presenter sees it.
 */
public interface BoletoView extends Tagged {

    void submitPayment(String password);

    void setProcessing(boolean isLoading);

    void onPaymentSubmitted(BuyCreditResponse response);

    void onPaymentLinkReceived(DebitUrlResponse response);
}
