/*
 * Gson-mapped map-marker filter. Its constructor starts it with an empty name filter and an empty
 * marker list, while activated and show start false.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public final class MarkerFilter {
   @SerializedName("activated")
   @Expose
   public boolean activated;
   @SerializedName("show")
   @Expose
   public boolean show;
   @SerializedName("nameFilter")
   @Expose
   public final String nameFilter;
   @SerializedName("markers")
   @Expose
   public final ArrayList<MapMarker> markers;

   public MarkerFilter() {
      this.nameFilter = "";
      this.markers = new ArrayList<>();
   }
}
