// Stand-in for the directions library's com.directions.route.AbstractRouting (Google-Directions-Android, not
// served here), which asks Google's Directions server. Here no server is asked: the route is the straight
// line through the waypoints, in their order. execute() reports the start at once and the result later on
// the main thread, as the library's background task does. Missing waypoints are skipped; with fewer than
// two there is no route, and the result is an empty list.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRouting {

    public enum TravelMode {
        WALKING
    }

    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    AbstractRouting(RoutingListener listener, List<LatLng> waypoints) {
        this.listener = listener;
        this.waypoints = waypoints;
    }

    public void execute() {
        if (listener == null) {
            return;
        }
        listener.onRoutingStart();
        new Handler(Looper.getMainLooper()).post(() -> {
            List<LatLng> points = new ArrayList<>();
            for (LatLng waypoint : waypoints) {
                if (waypoint != null) {
                    points.add(waypoint);
                }
            }
            ArrayList<Route> routes = new ArrayList<>();
            if (points.size() >= 2) {
                routes.add(new Route(points));
            }
            listener.onRoutingSuccess(routes, 0);
        });
    }
}
