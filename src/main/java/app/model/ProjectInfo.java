/*
 * Holds project settings read by Gson: contact links, texts, map zoom and a latitude/longitude
 * point, each under the JSON key in its @SerializedName.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ProjectInfo {
    @Expose
    @SerializedName("urlWebsite")
    public String urlWebsite = "";
    @Expose
    @SerializedName("urlTwitter")
    public String urlTwitter = "";
    @Expose
    @SerializedName("email")
    public String email = "";
    @Expose
    @SerializedName("callCenter")
    public String callCenter;
    @Expose
    @SerializedName("mapZoom")
    public float mapZoom;
    @Expose
    @SerializedName("urlTerm")
    public String urlTerm;
    @Expose
    @SerializedName("urlImageProject")
    public String urlImageProject;
    @Expose
    @SerializedName("urlFacebook")
    public String urlFacebook;
    @Expose
    @SerializedName("urlProblems")
    public String urlProblems;
    @Expose
    @SerializedName("advertiseText")
    public String advertiseText;
    @Expose
    @SerializedName("projectWebsite")
    public String projectWebsite;
    @Expose
    @SerializedName("latitude")
    public double latitude;
    @Expose
    @SerializedName("longitude")
    public double longitude;

    /**
     * Gives every String field an initial "", three through their declarations and the rest here,
     * so keys absent from the JSON leave empty strings rather than null when Gson builds the
     * object through this constructor; mapZoom, latitude and longitude stay 0.
     */
    public ProjectInfo() {
        // result is not used
        Boolean.valueOf(true);
        String str = "";
        this.callCenter = str;
        this.urlTerm = str;
        this.urlImageProject = str;
        this.urlFacebook = str;
        this.urlProblems = str;
        this.advertiseText = str;
        this.projectWebsite = str;
    }
}
