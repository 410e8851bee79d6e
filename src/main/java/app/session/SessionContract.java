/*
 * Binds the session presenter contract to SessionView and exposes one shared Tag whose name
 * SessionPresenter logs under.
 */
package app.session;

import app.ui.base2.ItemCallback;

public interface SessionContract extends ItemCallback<SessionView> {

    final class Tag {
        private Tag() {
        }

        public static final Tag instance = new Tag();

        public String tagName() {
            return "SessionContract";
        }
    }

    Tag tag = Tag.instance;
}
