/*
 * Single factory method returning a new SessionPresenter as app.session.SessionContract on every
 * call.
 */
package app.di.module;

import app.session.SessionContract;
import app.session.SessionPresenter;

public final class SettingsModule {

    public final SessionContract provideSettingsStore() {
        return new SessionPresenter();
    }

}
