package com.priritec.priritec.models.subscribe.getsubs;

/**
 * Body of GET /api/v1/subscriptions; declared in ApiService, never called.
 */
public class ResSubscriptionModel {
}
