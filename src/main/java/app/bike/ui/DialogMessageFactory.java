/*
 * Builds an ErrorResponse whose ApiError carries only a caller-given user title and message.
 */
package app.bike.ui;

import app.model.ApiError;
import app.model.ErrorResponse;

import kotlin.jvm.internal.Intrinsics;

public final class DialogMessageFactory
{
  public static final DialogMessageFactory INSTANCE = new DialogMessageFactory();

  public final ErrorResponse createMessage(String title, String userMessage) {

    if (title == null) {
      Intrinsics.checkNotNullParameter(null, "title");
      throw null;
    }

    if (userMessage == null) {
      Intrinsics.checkNotNullParameter(null, "userMessage");
      throw null;
    }

    ErrorResponse errorResponse = new ErrorResponse();
    // Every other ApiError field comes from this constructor call with mask 255; only userTitle
    // and userMessage are set afterwards.
    errorResponse.message = new ApiError(null, null, null, 0, null, false, null, null, 255);

    ApiError message = errorResponse.message;
    message.userTitle = title;
    message.userMessage = userMessage;

    return errorResponse;
  }

    /**
     * Bit 1 defaults the title to "Alerta" and bit 2 the message; mask 3 replaces both, mask 0
     * passes both through, and an unmasked null still fails in createMessage.
     */
    public static ErrorResponse createMessage$default(DialogMessageFactory dialogMessageFactory, String title, String userMessage, int mask) {
            if ((mask & 1) != 0) {
                title ="Alerta";
            }
            if ((mask & 2) != 0) {
                userMessage = "Por favor, tente novamente!";
            }
        return dialogMessageFactory.createMessage(title,userMessage);
    }
}
