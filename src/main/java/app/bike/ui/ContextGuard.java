/*
 * Base class that rejects a null Context with IllegalArgumentException at construction and stores
 * nothing.
 */
package app.bike.ui;

import android.content.Context;

public class ContextGuard {

    public ContextGuard(Context context) {
        if(context==null){
            throw new IllegalArgumentException("The context cannot be null.");
        }
    }
}
