package app.bike.ui;

import android.content.Context;

import br.com.renvavex.Pelotas.bike.R;

import c.a.a.a.f.callbacks.MapCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import o.g.a.b.j.j.m_2;

/**
 * Reports route results to the MapCallback: an empty list triggers onMapMoved, otherwise it gets a
 * polyline with its bounds.
 */
public class RouteController extends AppContextHolder implements o.d.a.f {

    public MapCallback renderer;

    public RouteController(Context context, MapCallback renderer) {
        // The super constructor throws NullPointerException on a null context.
        super(context);
        this.renderer = renderer;
    }

    public void a() {
    }

    public void a(ArrayList<o.d.a.c_2> markers, int type) {
        if (markers.isEmpty()) {
            renderer.onMapMoved();
        } else {
            m_2 polylineOptions = new m_2();

            polylineOptions.g=R.color.color_route;
            polylineOptions.f=15;

            // Adiciona os pontos da primeira rota à polyline
            polylineOptions.a(markers.get(0).a);

            LatLngBounds.a builder = new LatLngBounds.a();
            // Bounds take in every point of the line so the camera can fit the whole route.
            for (LatLng latLng : polylineOptions.e) {
                builder.a(latLng);
            }

            LatLngBounds bounds = builder.a();
            renderer.onCameraBounds(polylineOptions,bounds);
        }
    }
}
