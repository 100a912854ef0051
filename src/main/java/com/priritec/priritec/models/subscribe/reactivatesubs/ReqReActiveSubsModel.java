package com.priritec.priritec.models.subscribe.reactivatesubs;

/**
 * Request of PUT /api/v1/subscriptions/reactivate; declared in ApiService, never called.
 */
public class ReqReActiveSubsModel {
}
