/*
 * Callback that receives an item together with a position when that position changes.
 */
package app.ui.base;

public interface OnPositionChangedListener {
   void onPositionChanged(Object item, int position);
}
