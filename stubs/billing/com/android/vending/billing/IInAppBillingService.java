// Stand-in for Google Play Billing (the store's AIDL service interface com.android.vending.billing.IInAppBillingService):
// the app only names the type, so it is empty.
package com.android.vending.billing;

public interface IInAppBillingService {
}
