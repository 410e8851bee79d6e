/*
 * Binds the info presenter contract to InfoView and exposes one shared Tag whose tagName gives the
 * presenter's log tag.
 */
package app.info.presenter;

import app.ui.base2.ItemCallback;

public interface InfoContract extends ItemCallback<InfoView> {

    final class Tag {
        private Tag() {
        }

        public static final Tag instance = new Tag();

        public String tagName() {
            return "InfoPresenter";
        }
    }

    Tag tag = Tag.instance;
}
