/*
 * Empty interface implemented by ApplicationInjector; it declares no methods to call.
 */
package app.di.component;

public interface AppInjector {
}
