// Stand-in for Google Play services' com.google.android.gms.maps.model.TileProvider (play-services-maps):
// the source of a tile overlay. The map stand-in draws no tiles, so nothing asks it for one.
package com.google.android.gms.maps.model;

public interface TileProvider {
}
