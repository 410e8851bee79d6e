/*
 * Types ItemCallback with HeatmapViewCallbacks and adds no methods of its own.
 */
package app.ui.map;

import app.ui.base2.ItemCallback;

public interface HeatmapView extends ItemCallback<HeatmapViewCallbacks > {}
