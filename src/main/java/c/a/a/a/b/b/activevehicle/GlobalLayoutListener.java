/*
 * Wraps a Kotlin no-argument function as a global layout listener that runs it on every layout
 * pass.
 */
package c.a.a.a.b.b.activevehicle;

import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function0<Unit> callback;

    public GlobalLayoutListener(Function0<Unit> function0) {
        this.callback = function0;
    }

    @Override
    public final void onGlobalLayout() {
        // Throws if the callback returns null instead of Unit.
        Intrinsics.checkExpressionValueIsNotNull(this.callback.invoke(), "invoke(...)");
    }
}
