/*
 * Receives results as an error response, a text message, or untyped data.
 */
package c.a.a.a.f.callbacks;

import app.model.ErrorResponse;

public interface ActionCallback {

    void onCardAction(ErrorResponse errorResponse);

    void onMessage(String message);

    void onData(Object data);
}
