package com.priritec.priritec.models.likeUnLikeStation;

/**
 * Station to like or unlike; handed to the presenter, the request itself carries the id in its path only.
 */
public class ReqLikeStationModel {

    private String stationId;

    /**
     * There is only a setter, so nothing is read back from this model.
     */
    public void setStationId(String stationId) { this.stationId = stationId; }
}
