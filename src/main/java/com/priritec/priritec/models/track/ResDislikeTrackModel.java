package com.priritec.priritec.models.track;

/**
 * Body of DELETE api/v1/tracks/{id}/likes; the app only checks the status code.
 */
public class ResDislikeTrackModel {
}
