/*
 * Gson-mapped filter with the same four JSON keys as MarkerFilter, but its nameFilter is mutable
 * and starts null, while markers starts empty.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public final class MarkerFilterState {
   @SerializedName("activated")
   @Expose
   public boolean activated;
   @SerializedName("nameFilter")
   @Expose
   public String nameFilter;
   @SerializedName("markers")
   @Expose
   public final ArrayList<MapMarker> markers = new ArrayList<>();
   @SerializedName("show")
   @Expose
   public boolean show;
}
