package app.model;

import java.util.ArrayList;

public final class MarkerFilterState {
   @o.g.d.b0.c_2("activated")
   @o.g.d.b0.a
   public boolean activated;
   /**
    * Unlike MarkerFilter, this starts as null. Only markers is initialized.
    */
   @o.g.d.b0.c_2("nameFilter")
   @o.g.d.b0.a
   public String nameFilter;
   @o.g.d.b0.c_2("markers")
   @o.g.d.b0.a
   public final ArrayList<MapMarker> markers = new ArrayList<>();
   @o.g.d.b0.c_2("show")
   @o.g.d.b0.a
   public boolean show;
}
