// Stand-in for the directions library's com.directions.route.RoutingListener (Google-Directions-Android, not
// served here), with the two calls the app's listener takes.
package com.directions.route;

import java.util.ArrayList;

public interface RoutingListener {
    void onRoutingStart();

    void onRoutingSuccess(ArrayList<Route> routes, int shortestRouteIndex);
}
