/*
 * A zero-argument Kotlin function object that prints a completion line to standard output and
 * returns Unit, shared through the single INSTANCE built in the static block.
 */
package app.platform.history;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DoneAction extends Lambda<Unit> implements Function0<Unit> {
   public static final DoneAction INSTANCE;

   @Override
   public Unit invoke() {
      String message = "Done!";
      System.out.println(message);
      return Unit.INSTANCE;
   }

   public DoneAction() {
      // 0 is the function's arity.
      super(0);
   }

   static {
      DoneAction instance = new DoneAction();
      INSTANCE = instance;
   }
}
