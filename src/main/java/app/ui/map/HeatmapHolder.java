/*
 * Holds the nested HeatmapListener interface; neither interface declares any members.
 */
package app.ui.map;

public interface HeatmapHolder {
    interface HeatmapListener {
    }
}
