/*
 * Empty interface holding two empty nested interfaces; the login presenter's interactor field is
 * typed to it.
 */
package app.login.presenter;

public interface LoginDialogListeners {

    public interface DialogAction {}

    public interface DialogResult  {}

}
