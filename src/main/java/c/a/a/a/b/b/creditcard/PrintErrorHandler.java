/*
 * Shared one-argument Kotlin function that prints a Throwable's stack trace and returns Unit.
 */
package c.a.a.a.b.b.creditcard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrintErrorHandler extends Lambda implements Function1 {
    public static final PrintErrorHandler INSTANCE = new PrintErrorHandler();

    @Override
    public Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        // The argument is cast to Throwable, so any other type throws ClassCastException; null
        // fails with an exception naming the argument.
        if (th != null) {
            th.printStackTrace();
            return Unit.INSTANCE;
        }
        Intrinsics.checkNotNullParameter(null, "it");
        throw null;
    }

    public PrintErrorHandler() {
        super(1);
    }
}
