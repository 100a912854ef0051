package com.priritec.priritec.models.stationlist;

import com.google.gson.annotations.SerializedName;

/**
 * A station as the backend sends it in the station list, the like and block lists and the radio answer.
 */
public class StationDetail {

    private int id;
    private String name;
    private int weight;
    @SerializedName("cdn_image_path")
    private String cdnImagePath;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    /** Position of the station in the list. */
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }

    /** URL of the station's image. */
    public String getCdnImagePath() { return cdnImagePath; }
    public void setCdnImagePath(String cdnImagePath) { this.cdnImagePath = cdnImagePath; }
}
