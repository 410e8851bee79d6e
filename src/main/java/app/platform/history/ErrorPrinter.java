/*
 * A one-argument function object that prints the stack trace of the Throwable it gets and returns
 * Unit; the static block creates the shared INSTANCE once, when the class loads.
 */
package app.platform.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorPrinter extends Lambda<Unit> implements Function1<Throwable, Unit> {
   public static final ErrorPrinter INSTANCE;

   @Override
   public Unit invoke(Throwable value) {
      Throwable it = value;
      // A null argument throws NullPointerException here.
      it.printStackTrace();
      return Unit.INSTANCE;
   }

   public ErrorPrinter() {
      super(1);
   }

   static {
      ErrorPrinter instance = new ErrorPrinter();
      INSTANCE = instance;
   }
}
