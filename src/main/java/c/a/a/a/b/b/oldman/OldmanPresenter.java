/*
 * Oldman presenter contract over OldmanView adding fetchOldman, plus a singleton Tag whose getTag
 * returns the constant OldmanModel, the same text OldmanInteractorImpl uses as its log tag.
 */
package c.a.a.a.b.b.oldman;

import api.account.OldmanCodeApi;
import app.ui.base2.ItemCallback;

public interface OldmanPresenter extends ItemCallback<OldmanView> {

    void fetchOldman(OldmanCodeApi.OldmanCodeRequest request);

    public static final Tag tag = Tag.INSTANCE;

    public final class Tag {

        public static final Tag INSTANCE;

        static {
            INSTANCE =  new Tag();
        }

        public final String getTag() {
            return "OldmanModel";
        }
    }

}
