// Stand-in for android-maps-utils' com.google.maps.android.data.kml.KmlLayer. The served library is built on the
// real play-services-maps classes (see README), so this one reads the KML itself: each Placemark's Polygon
// (outer ring and holes), LineString and Point, with the PolyStyle/LineStyle of its inline Style or of the
// Style (or StyleMap "normal" pair) its styleUrl names in the same document, and puts them on the GoogleMap
// stand-in. Without a style, KML's defaults apply: opaque white, filled and outlined, line width 1.
package com.google.maps.android.data.kml;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KmlLayer {
    private final GoogleMap map;
    private final Map<String, Style> styles = new HashMap<>();
    private final Map<String, String> styleMaps = new HashMap<>();
    private final List<Placemark> placemarks = new ArrayList<>();
    private final List<Runnable> removers = new ArrayList<>();
    private boolean onMap;

    /**
     * Ignores context and reads the stream only as plain KML XML; the library also accepts a
     * zipped KMZ stream here.
     */
    public KmlLayer(GoogleMap map, InputStream stream, Context context) throws XmlPullParserException, IOException {
        this.map = map;
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(stream, null);
        parse(parser);
    }

    public void addLayerToMap() {
        if (onMap) {
            return;
        }
        onMap = true;
        for (Placemark placemark : placemarks) {
            // An inline Style replaces the shared style that styleUrl names as a whole, so an
            // inline Style that sets only a LineStyle leaves the polygon white-filled; the library
            // lays the inline values over the shared style instead.
            Style style = placemark.style != null ? placemark.style : styles.get(styleId(placemark.styleUrl));
            if (style == null) {
                style = new Style();
            }
            for (Geometry geometry : placemark.geometries) {
                if (geometry.points.isEmpty()) {
                    continue;
                }
                if (geometry.kind.equals("Polygon")) {
                    PolygonOptions options = new PolygonOptions().addAll(geometry.points)
                            .fillColor(style.fill ? style.polyColor : 0)
                            .strokeColor(style.outline ? style.lineColor : 0)
                            .strokeWidth(style.lineWidth);
                    for (List<LatLng> hole : geometry.holes) {
                        options.addHole(hole);
                    }
                    removers.add(map.addPolygon(options)::remove);
                } else if (geometry.kind.equals("LineString")) {
                    removers.add(map.addPolyline(new PolylineOptions().addAll(geometry.points)
                            .color(style.lineColor).width(style.lineWidth))::remove);
                } else {
                    // Points get the default marker image, since IconStyle is never read here,
                    // while the library takes the marker icon from the IconStyle.
                    removers.add(map.addMarker(new MarkerOptions().position(geometry.points.get(0))
                            .title(placemark.name))::remove);
                }
            }
        }
    }

    public void removeLayerFromMap() {
        for (Runnable remover : removers) {
            remover.run();
        }
        removers.clear();
        onMap = false;
    }

    private static final class Style {
        int polyColor = 0xffffffff;
        int lineColor = 0xffffffff;
        float lineWidth = 1f;
        boolean fill = true;
        boolean outline = true;
    }

    private static final class Geometry {
        final String kind;
        List<LatLng> points = new ArrayList<>();
        final List<List<LatLng>> holes = new ArrayList<>();

        Geometry(String kind) {
            this.kind = kind;
        }
    }

    private static final class Placemark {
        String name;
        String styleUrl;
        Style style;
        final List<Geometry> geometries = new ArrayList<>();
    }

    /** The local style id a "#id" url names, through a StyleMap's normal pair if it names one. */
    private String styleId(String url) {
        if (url == null || !url.startsWith("#")) {
            return null;
        }
        String id = url.substring(1);
        String normal = styleMaps.get(id);
        return normal != null && normal.startsWith("#") ? normal.substring(1) : id;
    }

    private void parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        Deque<String> path = new ArrayDeque<>();
        Style style = null;
        String styleIdAttr = null;
        String styleMapId = null;
        String pairKey = null;
        String pairUrl = null;
        Placemark placemark = null;
        Geometry geometry = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = localName(parser.getName());
                String parent = path.peek();
                switch (tag) {
                    case "coordinates":
                        List<LatLng> points = coordinates(parser.nextText());
                        if (geometry != null && path.contains("innerBoundaryIs")) {
                            geometry.holes.add(points);
                        } else if (geometry != null) {
                            geometry.points = points;
                        }
                        continue;
                    case "color":
                    case "width":
                    case "fill":
                    case "outline":
                        applyStyleValue(style, parent, tag, parser.nextText().trim());
                        continue;
                    case "styleUrl":
                        String url = parser.nextText().trim();
                        if ("Pair".equals(parent)) {
                            pairUrl = url;
                        } else if (placemark != null) {
                            placemark.styleUrl = url;
                        }
                        continue;
                    case "key":
                        pairKey = parser.nextText().trim();
                        continue;
                    case "name":
                        if ("Placemark".equals(parent) && placemark != null) {
                            placemark.name = parser.nextText().trim();
                            continue;
                        }
                        break;
                    case "Style":
                        style = new Style();
                        styleIdAttr = parser.getAttributeValue(null, "id");
                        break;
                    case "StyleMap":
                        styleMapId = parser.getAttributeValue(null, "id");
                        break;
                    case "Placemark":
                        placemark = new Placemark();
                        break;
                    case "Polygon":
                    case "LineString":
                    case "Point":
                        if (placemark != null) {
                            geometry = new Geometry(tag);
                            placemark.geometries.add(geometry);
                        }
                        break;
                    default:
                        break;
                }
                path.push(tag);
            } else if (event == XmlPullParser.END_TAG) {
                String tag = path.pop();
                switch (tag) {
                    case "Style":
                        if (placemark != null) {
                            placemark.style = style;
                        } else if (styleIdAttr != null) {
                            styles.put(styleIdAttr, style);
                        }
                        style = null;
                        break;
                    case "Pair":
                        if ("normal".equals(pairKey) && styleMapId != null) {
                            styleMaps.put(styleMapId, pairUrl);
                        }
                        pairKey = null;
                        pairUrl = null;
                        break;
                    case "Placemark":
                        placemarks.add(placemark);
                        placemark = null;
                        break;
                    case "Polygon":
                    case "LineString":
                    case "Point":
                        geometry = null;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static void applyStyleValue(Style style, String parent, String tag, String value)
            throws XmlPullParserException {
        if (style == null || value.isEmpty()) {
            return;
        }
        boolean poly = "PolyStyle".equals(parent);
        boolean line = "LineStyle".equals(parent);
        try {
            if (tag.equals("color") && (poly || line)) {
                int color = kmlColor(value);
                if (poly) {
                    style.polyColor = color;
                } else {
                    style.lineColor = color;
                }
            } else if (tag.equals("width") && line) {
                style.lineWidth = Float.parseFloat(value);
            } else if (tag.equals("fill") && poly) {
                style.fill = !value.equals("0");
            } else if (tag.equals("outline") && poly) {
                style.outline = !value.equals("0");
            }
        } catch (NumberFormatException e) {
            throw new XmlPullParserException("Bad " + tag + " value: " + value);
        }
    }

    /** KML writes colours as aabbggrr. */
    private static int kmlColor(String value) {
        long abgr = Long.parseLong(value.startsWith("#") ? value.substring(1) : value, 16);
        long alpha = (abgr >> 24) & 0xff;
        long blue = (abgr >> 16) & 0xff;
        long green = (abgr >> 8) & 0xff;
        long red = abgr & 0xff;
        return (int) (alpha << 24 | red << 16 | green << 8 | blue);
    }

    /** "lng,lat[,alt]" tuples separated by white space. */
    private static List<LatLng> coordinates(String text) throws XmlPullParserException {
        List<LatLng> points = new ArrayList<>();
        for (String tuple : text.trim().split("\\s+")) {
            if (tuple.isEmpty()) {
                continue;
            }
            String[] parts = tuple.split(",");
            try {
                if (parts.length < 2) {
                    throw new NumberFormatException(tuple);
                }
                points.add(new LatLng(Double.parseDouble(parts[1]), Double.parseDouble(parts[0])));
            } catch (NumberFormatException e) {
                throw new XmlPullParserException("Bad coordinates: " + tuple);
            }
        }
        return points;
    }

    private static String localName(String name) {
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }
}
