/*
 * Gson model for a marker with coordinates and a title; it is not Parcelable, and its constructor
 * sets only marker, to an empty string.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Retrieved Marker data model
 */
public final class MapMarker {

    @Expose
    @SerializedName("marker")
    public final String marker;

    @Expose
    @SerializedName("longitude")
    public double longitude;

    @Expose
    @SerializedName("latitude")
    public double latitude;

    @Expose
    @SerializedName("title")
    public String title;

    public MapMarker() {
        marker = "";
    }
}
