/*
 * ItemCallback contract specialised to BuyCreditView, supplying bind, attach and clear.
 */
package app.payment.login;

import app.ui.base2.ItemCallback;

public interface BuyCreditContract extends ItemCallback<BuyCreditView> {

}
