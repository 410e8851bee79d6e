package app.model;

import java.util.ArrayList;

public final class MarkerFilter {
   @o.g.d.b0.c_2("activated")
   @o.g.d.b0.a
   public boolean activated;
   @o.g.d.b0.c_2("show")
   @o.g.d.b0.a
   public boolean show;
   @o.g.d.b0.c_2("nameFilter")
   @o.g.d.b0.a
   public final String nameFilter;
   @o.g.d.b0.c_2("markers")
   @o.g.d.b0.a
   public final ArrayList<MapMarker> markers;

   /**
    * Both final fields are set here, so a constructed filter has a non-null name and an empty,
    * mutable marker list.
    */
   public MarkerFilter() {
      this.nameFilter = "";
      this.markers = new ArrayList<>();
   }
}
