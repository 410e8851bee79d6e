/*
 * Holds two filter objects keyed "station" and "bike" for Gson; both fields are final and start as
 * new default instances.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RideSelection {

    @Expose
    @SerializedName(alternate = {}, value = "station")
    public final MarkerFilter station = new MarkerFilter();


    @Expose
    @SerializedName(alternate = {}, value = "bike")
    public final MarkerFilterState bike = new MarkerFilterState();


}
