package app.cache.model;

import app.model.ErrorResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every payload here passes defaultsMask 255 (0xFF), so none of the constructor arguments it
 * passes are kept.
 */
public class BaseResponse {
    @SerializedName("message")
    @Expose
    public final String message;

    @SerializedName("error")
    @Expose
    public final ErrorResponse error;

    // Bits of defaultsMask pick the default value instead of the passed argument:
    // 0x8 for message, 0x10 for error; the remaining parameters are not kept.
    public BaseResponse(String firstText, String secondText, String thirdText, String message, ErrorResponse error,
                        String sixthText, String seventhText, String eighthText, int defaultsMask) {
        // With 255 both bits are set: 255 & 0x10 = 0x10 and 255 & 0x8 = 0x8, so error becomes a
        // new ErrorResponse and message "".
        ErrorResponse resolvedError = (defaultsMask & 0x10) != 0 ? new ErrorResponse() : error;
        String resolvedMessage = (defaultsMask & 0x8) != 0 ? "" : message;
        this.message = resolvedMessage;
        this.error = resolvedError;
    }
}
