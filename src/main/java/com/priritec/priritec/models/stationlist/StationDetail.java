package com.priritec.priritec.models.stationlist;

import com.google.gson.annotations.SerializedName;

/**
 * A station as the backend sends it in the station list, the like and block lists and the radio answer.
 */
public class StationDetail {

    /**
     * This id is numeric, while the request models carry station ids as strings, so ids are
     * converted on the way out.
     */
    private int id;
    private String name;
    private int weight;
    @SerializedName("cdn_image_path")
    private String cdnImagePath;

    public int getId() { return id; }

    public String getName() { return name; }

    /** Position of the station in the list. */
    public int getWeight() { return weight; }

    /** URL of the station's image. */
    public String getCdnImagePath() { return cdnImagePath; }
}
