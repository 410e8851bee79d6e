package app.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a new-password reply whose payload under "NewPasswordResponse" holds only the inherited
 * message and error, beside the top-level "erro" string.
 */
public final class NewPasswordResponse {
    @SerializedName("erro")
    @Expose
    public String error;

    @SerializedName("NewPasswordResponse")
    @Expose
    public NewPasswordData newPassword = new NewPasswordData();

    public final class NewPasswordData extends BaseResponse {
        public NewPasswordData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
