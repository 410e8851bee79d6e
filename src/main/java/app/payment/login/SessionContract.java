/*
 * ItemCallback contract specialised to SessionView, supplying bind, attach and clear.
 */
package app.payment.login;

import app.ui.base2.ItemCallback;

public interface SessionContract extends ItemCallback<SessionView> {

}
