/*
 * Login presenter contract over LoginView, plus a singleton Tag whose getTag always returns the
 * constant LoginModel.
 */
package app.login.presenter;

import app.ui.base2.ItemCallback;

public interface LoginPresenter extends ItemCallback<LoginView> {

    public static final Tag tag = Tag.INSTANCE;

    public final class Tag {

        public static final Tag INSTANCE;

        static {
            INSTANCE =  new Tag();
        }

        public final String getTag() {
            return "LoginModel";
        }
    }

}
