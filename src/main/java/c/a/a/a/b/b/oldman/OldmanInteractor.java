/*
 * Empty contract; the presenter casts it to OldmanInteractorImpl before making a request.
 */
package c.a.a.a.b.b.oldman;

public interface OldmanInteractor {

}
