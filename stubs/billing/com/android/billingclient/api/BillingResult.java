// Stand-in for Google Play Billing (com.android.billingclient.api, the 2.x API the app calls): no store here.
package com.android.billingclient.api;

/**
 * No debug message here, unlike Play Billing's BillingResult.
 */
public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
