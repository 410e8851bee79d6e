/*
 * Base class whose constructor reads the context's application context and keeps no reference to
 * it.
 */
package app.bike.ui;

import android.content.Context;

public class AppContextHolder {

    public AppContextHolder(Context context) {
        context.getApplicationContext();
    }

}
