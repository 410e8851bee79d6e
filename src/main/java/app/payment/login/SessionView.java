/*
 * Empty session view type, extending Tagged with no added methods.
 */
package app.payment.login;

import app.ui.base2.Tagged;

public interface SessionView extends Tagged {

}
