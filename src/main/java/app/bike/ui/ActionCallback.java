/*
 * Single-method interface; implementers put their work in onComplete, which takes no arguments and
 * returns nothing.
 */
package app.bike.ui;

public interface ActionCallback {
    void onComplete();
}
