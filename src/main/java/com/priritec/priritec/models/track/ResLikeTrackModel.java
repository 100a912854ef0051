package com.priritec.priritec.models.track;

/**
 * Body of POST api/v1/tracks/{id}/likes; the app only checks the status code.
 */
public class ResLikeTrackModel {
}
