package com.priritec.priritec.models.subscribe.updatesubs;

/**
 * Request of PUT /api/v1/subscriptions; declared in ApiService, never called.
 */
public class ReqUpdateSubsModel {
}
