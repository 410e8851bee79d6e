/*
 * Declares no methods; InfoPresenter casts any instance it holds to InfoLoader before loading.
 */
package app.info.presenter;

public interface InfoInteractor {

}
