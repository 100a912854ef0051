package com.priritec.priritec.models.subscribe.createsubs;

/**
 * Body of POST /api/v1/subscriptions; the app only checks that one arrived.
 */
public class ResCreateSubsModel {
}
