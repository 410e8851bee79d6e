package app.platform.history;

/**
 * Shared stateless handler that prints a received throwable's stack trace. Use INSTANCE.
 */
public final class ErrorPrinter extends r.q.c.i implements r.q.b.b {
   public static final ErrorPrinter INSTANCE;

   @Override
   public Object a(Object value) {
      Throwable it = (Throwable) value;
      it.printStackTrace();
      return r.k.a;
   }

   public ErrorPrinter() {
      super(1);
   }

   static {
      ErrorPrinter instance = new ErrorPrinter();
      INSTANCE = instance;
   }
}
