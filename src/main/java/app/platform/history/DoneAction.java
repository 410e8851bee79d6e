package app.platform.history;

/**
 * Shared no-argument action that prints "Done!" to standard output. Use INSTANCE.
 */
public final class DoneAction extends r.q.c.i implements r.q.b.a {
   public static final DoneAction INSTANCE;

   @Override
   public Object invoke() {
      String message = "Done!";
      System.out.println(message);
      return r.k.a;
   }

   public DoneAction() {
      super(0);
   }

   static {
      DoneAction instance = new DoneAction();
      INSTANCE = instance;
   }
}
