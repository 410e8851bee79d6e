/*
 * Empty marker interface implemented by DaggerAppComponent; it declares no methods.
 */
package app.di.component;

public interface AppComponent {
}
