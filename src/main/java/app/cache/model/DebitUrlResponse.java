package app.cache.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Maps a reply that carries a single URL under "debitUrlResponse", beside the top-level "erro"
 * string.
 */
public final class DebitUrlResponse {
    @SerializedName("erro")
    @Expose
    public String error;
    @SerializedName("debitUrlResponse")
    @Expose
    public DebitUrlData debitUrl = new DebitUrlData();

    public final class DebitUrlData extends BaseResponse {
        @SerializedName("url")
        @Expose
        public String url = new String();

        public DebitUrlData() {
            super(null, null, null, null, null, null, null, null, 255);
        }
    }
}
