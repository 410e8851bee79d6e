/*
 * A shared one-argument Kotlin function that prints a Throwable's stack trace and returns Unit; a
 * null argument throws NullPointerException through checkNotNullParameter instead of printing.
 */
package app.ixmevex.subscription;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrintErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public static final PrintErrorAction INSTANCE = new PrintErrorAction();

    public PrintErrorAction() {
        super(1);
    }

    @Override
    public Unit invoke(Throwable th) {
        Throwable th2 = th;
        if (th2 == null) {
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }
        th2.printStackTrace();
        return Unit.INSTANCE;
    }
}
