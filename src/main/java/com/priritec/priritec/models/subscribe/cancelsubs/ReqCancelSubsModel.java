package com.priritec.priritec.models.subscribe.cancelsubs;

/**
 * Request of PUT /api/v1/subscriptions/cancel; declared in ApiService, never called.
 */
public class ReqCancelSubsModel {
}
