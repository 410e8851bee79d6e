/*
 * Generic marker interface with no methods, so implementing it requires no behavior.
 */
package c.a.a.a.f.callbacks;

public interface Bindable<T> {

}
