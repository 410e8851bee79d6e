/*
 * Empty marker interface with no methods to implement.
 */
package app.ui.base2;

public interface Tagged {
}
