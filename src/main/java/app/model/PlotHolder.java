/*
 * Wraps one plot read from the JSON key "plot", which starts as a new RideSelection.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds a plot
 */
public final class PlotHolder {

    @Expose
    @SerializedName("plot")
    public final RideSelection plot = new RideSelection();
}
