package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.NowPlayingActivity;
import com.priritec.priritec.activities.settings.SubscriptionActivity;
import com.priritec.priritec.preference.AppPreferenceManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Subscribing, and the billing stand-in's unpaid answers reaching the subscription dialogs. */
public class SubscriptionTest extends AppTestBase {

    /** Subscribing and the returning start: a purchase that the store and the backend confirm makes a subscriber. */
    @Test
    public void plansFromTheStoreAndAConfirmedPurchaseMakeASubscriberWhoOpensStations() {
        firstStart();
        SubscriptionActivity screen = plansScreen();

        // the store sells the plan and the backend confirms the same purchase token: 201
        BillingClient.setTestPurchase("token-paid");
        server.registerPaidPurchase("token-paid");
        screen.findViewById(R.id.tv_yearly_subs).performClick();
        awaitAlert(screen, R.string.dialog_success_subscribe_title);

        // a returning start: GET api/v1/users names a subscriber, who opens a station
        MainActivity main = start(MainActivity.class);
        listOf(main);
        assertTrue(AppPreferenceManager.getPrefIsSubscribed(main));
        assertFalse(AppPreferenceManager.getPrefIsExpired(main));
        // The subscribe button is hidden for a subscriber.
        assertEquals(View.GONE, main.findViewById(R.id.tvSubScribe).getVisibility());
        tapStation(main);
        assertEquals(NowPlayingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unpaidStoreAnswersReachTheDialogs() {
        int stations = listOf(firstStart()).getAdapter().getItemCount();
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
        SubscriptionActivity screen = plansScreen();
        screen.findViewById(R.id.tv_monthly_subs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, alertCount());
        screen.findViewById(R.id.tv_retrieve).performClick();
        awaitAlert(screen, R.string.dialog_restore_failure_title);

        // the store confirms a purchase whose token nobody registered: POST api/v1/subscriptions answers 403
        BillingClient.setTestPurchase("token-unregistered");
        screen.findViewById(R.id.tv_yearly_subs).performClick();
        awaitAlert(screen, R.string.dialog_purchase_error_title);

        // restore: GET api/v1/users (a trial user), the store's purchase sent again, refused again
        int alerts = alertCount();
        screen.findViewById(R.id.tv_retrieve).performClick();
        idleUntil("the restore answer", () -> alertCount() > alerts);
        assertEquals(screen.getString(R.string.dialog_restore_failure_title), latestAlertTitle());

        // the backend confirms it later: the next start sends the owned purchase (201) and loads the list again, each station once
        server.registerPaidPurchase("token-unregistered");
        // Only created, so the observer is registered before the start and resume that trigger
        // both loads.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        RecyclerView list = main.get().findViewById(R.id.rvStations);
        int[] inserted = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] += count;
            }
        });
        main.start().resume();
        // The inserts must reach two full loads, yet the count below equals one load, so the
        // second load replaces the first rather than appending.
        idleUntil("the second station load", () -> inserted[0] >= 2 * stations);
        awaitAlert(screen, R.string.dialog_success_subscribe_title);
        assertEquals(stations, list.getAdapter().getItemCount());
    }

    /** The subscription screen with the store's two plans shown on its buttons. */
    private static SubscriptionActivity plansScreen() {
        // Two products at 2.99 EUR and 29.99 EUR appear on the buttons as "2.99 EUR per Month" and
        // "29.99 EUR per Year".
        BillingClient.addTestProduct("priritec.month.trial", "2.99 EUR");
        BillingClient.addTestProduct("priritec.year.trial", "29.99 EUR");
        SubscriptionActivity screen = start(SubscriptionActivity.class);
        idleUntil("the plans", () -> text(screen, R.id.tv_monthly_subs).equals("2.99 EUR per Month"));
        assertEquals("29.99 EUR per Year", text(screen, R.id.tv_yearly_subs));
        return screen;
    }

    private static String text(SubscriptionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void awaitAlert(SubscriptionActivity screen, int title) {
        String expected = screen.getString(title);
        idleUntil(expected, () -> expected.equals(latestAlertTitle()));
    }
}
