// Stand-in for Google Play Billing (com.android.billingclient.api, the 2.x API the app calls): no store here.
// The connection succeeds, nothing is owned and the history is empty, so the user is unpaid.
// Product details exist only for products a test added with addTestProduct; a purchase flow is
// cancelled unless a test set a purchase with setTestPurchase. Listeners are called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    private static final Map<String, String> testProducts = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static String testPurchaseToken;

    /** Test hook: the store offers this product at this price. */
    public static void addTestProduct(String sku, String price) {
        testProducts.put(sku, price);
    }

    /** Test hook: purchase flows succeed with this purchase token (null: they are cancelled again). */
    public static void setTestPurchase(String purchaseToken) {
        testPurchaseToken = purchaseToken;
    }

    /** Test hook: back to no products, no purchases. */
    public static void resetTestState() {
        testProducts.clear();
        owned.clear();
        testPurchaseToken = null;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public boolean isReady() {
        return ready;
    }

    /** The purchases bought in this process (none unless a test set a purchase and bought it). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(owned));
    }

    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener historyListener) {
        handler.post(() -> historyListener.onPurchaseHistoryResponse(
                new BillingResult(BillingResponseCode.OK), new ArrayList<PurchaseHistoryRecord>()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (testProducts.containsKey(sku)) {
                details.add(new SkuDetails(sku, testProducts.get(sku)));
            }
        }
        final BillingResult result = new BillingResult(
                details.isEmpty() ? BillingResponseCode.ITEM_UNAVAILABLE : BillingResponseCode.OK);
        handler.post(() -> detailsListener.onSkuDetailsResponse(result, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (testPurchaseToken == null) {
            result = new BillingResult(BillingResponseCode.USER_CANCELED);
            purchases = null;
        } else {
            result = new BillingResult(BillingResponseCode.OK);
            Purchase purchase = new Purchase(params.getSkuDetails().getSku(), testPurchaseToken);
            owned.add(purchase);
            purchases = Collections.singletonList(purchase);
        }
        handler.post(() -> listener.onPurchasesUpdated(result, purchases));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        // Always OK here, whatever the token, unlike the store, which reports errors for a
        // purchase it does not know.
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        handler.post(() -> consumeListener.onConsumeResponse(
                new BillingResult(BillingResponseCode.OK), params.getPurchaseToken()));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * No check in this stub; the library's build throws when no listener is set or
         * enablePendingPurchases was not called.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
