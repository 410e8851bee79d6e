/*
 * Empty marker interface; BaseActivity implements it.
 */
package app.ui.base2;

public interface Themed {
}
