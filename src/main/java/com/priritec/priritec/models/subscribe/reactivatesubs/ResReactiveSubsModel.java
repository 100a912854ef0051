package com.priritec.priritec.models.subscribe.reactivatesubs;

/**
 * Body of PUT /api/v1/subscriptions/reactivate; declared in ApiService, never called.
 */
public class ResReactiveSubsModel {
}
