package com.priritec.priritec.models.radio;

import com.google.gson.annotations.SerializedName;

/**
 * Request of POST api/v1/radio: tunes the user's radio to a station.
 */
public class ReqRadioModel {

    /**
     * Gson writes these under asset_format and station_id, while protocol keeps its field name as
     * its key.
     */
    @SerializedName("asset_format")
    private String assetFormat;
    private String protocol;
    @SerializedName("station_id")
    private String stationId;

    public void setAssetFormat(String assetFormat) { this.assetFormat = assetFormat; }

    public void setProtocol(String protocol) { this.protocol = protocol; }

    public void setStationId(String stationId) { this.stationId = stationId; }
}
