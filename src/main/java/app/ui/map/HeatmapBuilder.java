package app.ui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Parcel;
import android.os.RemoteException;

import app.model.HeatmapPoint;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;

import n.w.v_2;

import o.g.a.b.h.i.j;
import o.g.a.b.j.i.m_2;
import o.g.a.b.j.i.w_2;
import o.g.a.b.j.j.h0;
import o.g.a.b.j.j.q_2;
import o.g.a.b.j.j.r_2;

public final class HeatmapBuilder {

    /**
     * Colors pair by index with gradientStartPoints: green at 0.1, then yellow, orange, red and
     * dark orchid, up to brown at 1.0. Both arrays must keep the same length.
     */
    public static final int[] gradientColors = {Color.GREEN, Color.YELLOW, Color.rgb(255, 165, 0), Color.RED, Color.rgb(153, 50, 204), Color.rgb(165, 42, 42)};
    public static final float[] gradientStartPoints = {0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 1.0f};
    /**
     * This list is static and is only ever appended to, so points from every call accumulate here.
     */
    public static final ArrayList<LatLng> latLngs = new ArrayList<>();
    public static final HeatmapBuilder INSTANCE = new HeatmapBuilder();

    public final q_2 createHeatmapOverlay(Context context, o.g.a.b.j.b mGoogleMap, ArrayList<HeatmapPoint> response) {

        q_2 tileOverlay2 = null;
        // An empty response returns null and leaves the map untouched.
        if (!response.isEmpty()) {

            o.g.e.a.h.a gradient = new o.g.e.a.h.a(gradientColors, gradientStartPoints);
            o.g.e.a.h.b.b_2 builder = new o.g.e.a.h.b.b_2();
            ArrayList<o.g.e.a.h.c_2> weightedData = new ArrayList<>();

            LatLngBounds.a boundsBuilder = new LatLngBounds.a();

            for (HeatmapPoint item : response) {
                LatLng latLng = new LatLng(item.latitude, item.longitude);
                latLngs.add(latLng);
                weightedData.add(new o.g.e.a.h.c_2(latLng, item.intensity));
                boundsBuilder.a(latLng);
            }
            // weightedData holds one entry per response point, so this is true whenever response
            // is non-empty.
            if (!weightedData.isEmpty()) {
                LatLngBounds bounds = boundsBuilder.a();
                Resources resources = context.getResources();
                int mapWidth = resources.getDisplayMetrics().widthPixels;
                Resources resources2 = context.getResources();
                int mapHeight = resources2.getDisplayMetrics().heightPixels;
                // The padding is 10% of screen width. For example, a width of 1080 px gives 108.
                int dbWidth = (int) (((double) mapWidth) * 0.1d);
                try {
                    // Builds a camera update for the bounds through the remote delegate; the result is not applied to the map
                    o.g.a.b.h.i.a cameraDelegate = (m_2) v_2.d();
                    Parcel data = cameraDelegate.f();
                    j.a(data, bounds);
                    data.writeInt(mapWidth);
                    data.writeInt(mapHeight);
                    data.writeInt(dbWidth);
                    Parcel reply = cameraDelegate.a(11, data);
                    o.g.a.b.f.b wrapper = o.g.a.b.f.b.a.a(reply.readStrongBinder());
                    reply.recycle();
                    v_2.b(wrapper);
                } catch (RemoteException e) {
                    // RemoteException is rethrown wrapped in an unchecked type, so this method
                    // declares no checked exceptions.
                    throw new o.g.a.b.j.j.n_2(e);
                }
            }

            // The builder rejects an empty list. The response check above keeps it non-empty.
            builder.a = weightedData;
            if (builder.a.isEmpty()) {
                throw new IllegalArgumentException("No input points.");
            }
            builder.c = gradient;
            if (builder.a == null) {
                throw new IllegalStateException("No input data: you must use either .data or .weightedData before building");
            }
            o.g.e.a.h.b tileProvider = new o.g.e.a.h.b(builder, null);
            r_2 options = new r_2();
            options.f = tileProvider;
            // e is only built when a tile provider is present.
            options.e = options.f == null ? null : new h0(tileProvider);
            try {
                // Adds the tile overlay through the map's remote delegate
                o.g.a.b.h.i.a mapDelegate = (w_2) mGoogleMap.a;
                Parcel data = mapDelegate.f();
                j.a(data, options);
                Parcel reply = mapDelegate.a(13, data);
                o.g.a.b.h.i.d tileOverlay = o.g.a.b.h.i.e.a(reply.readStrongBinder());
                reply.recycle();
                if (tileOverlay != null) {
                    tileOverlay2 = new q_2(tileOverlay);
                }
            } catch (RemoteException e2) {
                throw new o.g.a.b.j.j.n_2(e2);
            }
            // This is null if the delegate returned no overlay.
            return tileOverlay2;
        }
        return null;
    }


}
