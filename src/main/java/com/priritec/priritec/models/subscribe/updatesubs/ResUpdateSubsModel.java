package com.priritec.priritec.models.subscribe.updatesubs;

/**
 * Body of PUT /api/v1/subscriptions; declared in ApiService, never called.
 */
public class ResUpdateSubsModel {
}
