/*
 * ItemCallback contract specialised to DebitView, supplying bind, attach and clear.
 */
package app.payment.login;

import app.ui.base2.ItemCallback;

public interface DebitContract extends ItemCallback<DebitView> {

}
