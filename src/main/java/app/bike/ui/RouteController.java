/*
 * Receives routing results, draws the first route as a polyline in the route color, and passes the
 * polyline with a bounds box around its points to the MapCallback. An empty result calls
 * onMapMoved instead.
 */
package app.bike.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

import br.com.renvavex.Pelotas.bike.R;

import c.a.a.a.f.callbacks.MapCallback;

import com.directions.route.Route;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class RouteController extends AppContextHolder implements RoutingListener {

    public MapCallback renderer;

    private final int routeColor;

    public RouteController(Context context, MapCallback renderer) {
        super(context);
        this.renderer = renderer;
        // Resolved once at construction and reused for every route drawn.
        this.routeColor = ContextCompat.getColor(context, R.color.color_route);
    }

    @Override
    public void onRoutingStart() {
    }

    @Override
    public void onRoutingSuccess(ArrayList<Route> markers, int type) {
        if (markers.isEmpty()) {
            renderer.onMapMoved();
        } else {
            PolylineOptions polylineOptions = new PolylineOptions();

            polylineOptions.color(routeColor);
            // Width is in screen pixels.
            polylineOptions.width(15);

            // Adiciona os pontos da primeira rota à polyline
            polylineOptions.addAll(markers.get(0).getPoints());

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Each point widens the bounds; if the first route has no points, build() throws
            // IllegalStateException.
            for (LatLng latLng : polylineOptions.getPoints()) {
                builder.include(latLng);
            }

            LatLngBounds bounds = builder.build();
            renderer.onCameraBounds(polylineOptions,bounds);
        }
    }
}
