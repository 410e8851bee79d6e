/*
 * Observes a history request and turns each outcome into exactly one call on the ActionCallback
 * listener. Failures are logged and report the fallback error held in ref; for the listed
 * exception types its user message is first set to a retry text. Responses are routed by their
 * top-level error string, then by the nested error's code and flag, to onMessage, onData or
 * onCardAction. The ref is shared with the interactor that created it.
 */
package app.platform.history;

import android.util.Log;

import retrofit2.HttpException;

import io.reactivex.observers.DisposableObserver;

import com.google.gson.JsonSyntaxException;

import c.a.a.a.f.callbacks.ActionCallback;
import app.cache.model.BaseResponse;
import app.cache.model.HistoryResponse;
import app.model.ApiError;
import app.model.ErrorResponse;


import org.json.JSONException;

import kotlin.jvm.internal.Ref;

import java.net.SocketTimeoutException;

public final class HistoryCallback extends DisposableObserver {
   public final ActionCallback listener;
   public final Ref.ObjectRef<ErrorResponse> ref;

   @Override
   public void onComplete() {
   }

   @Override
   public void onError(Throwable expection) {
      String msg = "Error ";
      // Every failure is logged at debug level before it is reported.
      Log.d("LoginModel", msg + expection);
      // Network and parsing failures get a generic retry message.
      if(!(expection instanceof RuntimeException) && !(expection instanceof SocketTimeoutException) && !(expection instanceof HttpException) && !(expection instanceof IllegalStateException) && !(expection instanceof JSONException) && !(expection instanceof JsonSyntaxException)) {
         this.listener.onCardAction(this.ref.element);
      } else {
         // The fallback error is changed in place, so the object the listener gets carries the
         // retry text.
         ApiError message = (this.ref.element).message;
         if(message != null) {
            message.userMessage = "Por favor, tente novamente!";
         }

         this.listener.onCardAction(this.ref.element);
      }
   }

   @Override
   public void onNext(Object value) {
      // The cast assumes the observable emits HistoryResponse values.
      HistoryResponse response = (HistoryResponse) value;

      boolean noError;
      // A non-empty top-level error string takes the session path: an empty string or null both
      // count as no error.
      if(response.error != null && response.error.length() != 0) {
         noError = false;
      } else {
         noError = true;
      }

      if(noError) {
         BaseResponse history = response.history;
         ErrorResponse error;
         ApiError message;
         if(history != null) {
            error = history.error;
            if(error != null) {
               message = error.message;
               // Data reaches onData only when a message exists, errorCode is 200 and isError is
               // false. For example, code 200 with isError true goes to onCardAction with that
               // error.
               if(message != null && message.errorCode == 200) {
                  if(error.isError) {
                     this.listener.onCardAction(error);
                  } else {
                     this.listener.onData(response);
                  }

                  return;
               }
            }
         }

         // For any other code, or a missing message, an existing error is reported. With no
         // history or no error, the default error is.
         history = response.history;
         if(history != null) {
            error = history.error;
            if(error != null) {
               this.listener.onCardAction(error);
               return;
            }
         }
         // ref.element is the fallback error built by the interactor.
         this.listener.onCardAction(this.ref.element);

      } else {
         // The history part is not read on this path.
         this.listener.onMessage("Session");
      }
   }

   public HistoryCallback(ActionCallback listener, Ref.ObjectRef<ErrorResponse> ref) {
      this.listener = listener;
      this.ref = ref;
   }
}
