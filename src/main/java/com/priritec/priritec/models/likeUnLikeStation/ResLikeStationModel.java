package com.priritec.priritec.models.likeUnLikeStation;

/**
 * Body of POST api/v1/stations/{id}/likes; the app only checks the status code.
 */
public class ResLikeStationModel {
}
