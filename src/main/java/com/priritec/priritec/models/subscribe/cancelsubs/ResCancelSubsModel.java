package com.priritec.priritec.models.subscribe.cancelsubs;

/**
 * Body of PUT /api/v1/subscriptions/cancel; declared in ApiService, never called.
 */
public class ResCancelSubsModel {
}
