package com.priritec.priritec.models.stationBlock;

/**
 * Body of DELETE api/v1/stations/{id}/blocks; the app only checks the status code.
 */
public class ResDeleteBlockStation {
}
