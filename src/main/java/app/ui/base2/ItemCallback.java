/*
 * Declares three calls: attach to a Context, bind a T, clear.
 */
package app.ui.base2;

import android.content.Context;

public interface ItemCallback<T> {
    void attach(Context context);

    void bind(T t);

    void clear();
}
