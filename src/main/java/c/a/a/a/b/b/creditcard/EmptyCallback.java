package c.a.a.a.b.b.creditcard;

import r.Unit;
import r.q.b.Function0;
import r.q.c.Lambda;

public final class EmptyCallback extends Lambda implements Function0<Unit> {
    /**
     * Shared no-op for places that require a Function0 callback.
     */
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    public EmptyCallback() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
