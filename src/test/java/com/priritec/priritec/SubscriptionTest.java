package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.priritec.priritec.activities.settings.SubscriptionActivity;
import org.junit.Test;

/** Job 17 (subscribe) and the billing stand-in's unpaid answers reaching the subscription dialogs. */
public class SubscriptionTest extends AppTestBase {

    @Test
    public void plansFromTheStoreAPurchaseAndItsRestoreEndInTheBackendsRefusal() {
        firstStart();
        BillingClient.addTestProduct("priritec.month.trial", "2.99 EUR");
        BillingClient.addTestProduct("priritec.year.trial", "29.99 EUR");
        SubscriptionActivity screen = start(SubscriptionActivity.class);
        idleUntil("the plans", () -> text(screen, R.id.tv_monthly_subs).equals("2.99 EUR per Month"));
        assertEquals("29.99 EUR per Year", text(screen, R.id.tv_yearly_subs));

        // the store confirms the purchase; POST api/v1/subscriptions answers 403
        BillingClient.setTestPurchase("token-1");
        screen.findViewById(R.id.tv_yearly_subs).performClick();
        awaitAlert(screen, R.string.dialog_purchase_error_title);

        // restore: GET api/v1/users (a trial user), the store's purchase sent again, refused again
        int before = alertCount();
        screen.findViewById(R.id.tv_retrieve).performClick();
        idleUntil("the restore answer", () -> alertCount() > before);
        assertEquals(screen.getString(R.string.dialog_restore_failure_title), latestAlertTitle());
    }

    @Test
    public void unpaidStoreAnswersReachTheDialogs() {
        firstStart();
        // no product details: the plan buttons keep their labels and open no purchase
        BillingClient.setTestPurchase("token-2");
        SubscriptionActivity bare = start(SubscriptionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(bare.getString(R.string.monthly_plan), text(bare, R.id.tv_monthly_subs));
        int before = alertCount();
        bare.findViewById(R.id.tv_monthly_subs).performClick();
        bare.findViewById(R.id.tv_yearly_subs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, alertCount());

        // the store cancels the purchase: no dialog, nothing owned, so restore fails
        BillingClient.resetTestState();
        BillingClient.addTestProduct("priritec.month.trial", "2.99 EUR");
        BillingClient.addTestProduct("priritec.year.trial", "29.99 EUR");
        SubscriptionActivity screen = start(SubscriptionActivity.class);
        idleUntil("the plans", () -> text(screen, R.id.tv_monthly_subs).endsWith("per Month"));
        screen.findViewById(R.id.tv_monthly_subs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, alertCount());
        screen.findViewById(R.id.tv_retrieve).performClick();
        awaitAlert(screen, R.string.dialog_restore_failure_title);
    }

    private static String text(SubscriptionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void awaitAlert(SubscriptionActivity screen, int title) {
        String expected = screen.getString(title);
        idleUntil(expected, () -> expected.equals(latestAlertTitle()));
    }
}
