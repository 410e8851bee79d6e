/*
 * Pairs binding and unbinding of a typed item to and from an Android View.
 */
package c.a.a.a.f.callbacks;

import android.view.View;

public interface ViewListener<T> {
    void bindView(View view, T t);
    void unbindView(View view, T t);
}
