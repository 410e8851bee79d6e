package app.cache.model;

import app.model.ParkingRecord;
import app.model.PurchaseHistory;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Maps a history reply under the key "HistoryResponse": one list of usage records and one of
 * purchases, plus the top-level "erro" string.
 */
public final class HistoryResponse {
    @SerializedName("erro")
    @Expose
    public String error;

    @SerializedName("HistoryResponse")
    @Expose
    public HistoryData history = new HistoryData();

    public final class HistoryData extends BaseResponse {
        @SerializedName("usageHistory")
        @Expose
        public ArrayList<ParkingRecord> usageHistory = new ArrayList<>();

        @SerializedName("purchaseHistory")
        @Expose
        public ArrayList<PurchaseHistory> purchaseHistory = new ArrayList<>();

        public HistoryData() {
            super(null, null, null, null, null, null, null, null, 255);
        }

        /**
         * Returns the list field itself, so callers share it with the payload.
         */
        public final ArrayList<PurchaseHistory> getPurchaseHistory() {
            return purchaseHistory;
        }
    }
}
