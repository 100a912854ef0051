package com.priritec.priritec.models.track;

/**
 * Request of PUT api/v1/radio: moves to the next track; skip is the string "true" for a user's skip,
 * "false" when a track has ended.
 */
public class ReqNextTrackModel {

    /**
     * Uses the same asset_format and protocol values as ReqRadioModel.
     */
    private String asset_format;
    private String protocol;
    /**
     * This is a string, not a boolean, so the JSON carries "true" or "false" in quotes.
     */
    private String skip;

    public void setAsset_format(String asset_format) { this.asset_format = asset_format; }

    public void setProtocol(String protocol) { this.protocol = protocol; }

    public void setSkip(String skip) { this.skip = skip; }
}
