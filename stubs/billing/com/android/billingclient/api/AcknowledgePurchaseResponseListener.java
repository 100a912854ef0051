// Stand-in for Google Play Billing (com.android.billingclient.api, the 2.x API the app calls): no store here.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
