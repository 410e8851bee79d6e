package app.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reads the same "releaseResponse" key as ReleaseDetailsResponse but keeps only the inherited
 * message and error from it.
 */
public final class ReleaseResponse {
    @SerializedName("erro")
    @Expose
    public String error;

    @SerializedName("releaseResponse")
    @Expose
    public ReleaseData release = new ReleaseData();

    public final class ReleaseData extends BaseResponse {
        public ReleaseData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
