package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.SplashActivity;
import com.priritec.priritec.helper.AppConstants;
import com.priritec.priritec.musicPlayer.player.PlayerManager;
import com.priritec.priritec.musicPlayer.player.RadioManager;
import com.priritec.priritec.preference.AppPreferenceManager;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.RadioServer;

/** Robolectric as the app's host, with the backend stand-in on the address base_url names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    /**
     * One backend for the whole run; it stays static, so every later test class in the same JVM
     * reuses it along with whatever state earlier tests left on it.
     */
    protected static RadioServer server;

    @Before
    public void startBackend() throws Exception {
        // Only the first test starts it, because the port can be bound once.
        if (server == null) {
            // The port comes from base_url, so base_url must name one explicitly; Uri.getPort
            // gives -1 when it has none.
            server = RadioServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort());
        }
        // the app's process-wide state outlives Robolectric's per-test application
        clearStatic(RadioManager.class, "instance");
        // Each field is found by name, so renaming it in the app makes getDeclaredField throw here
        // before any test runs.
        clearStatic(RadioManager.class, "service");
        clearStatic(PlayerManager.class, "exoPlayer");
        // Without this, subscribers registered by the last test's activities would still receive
        // this test's events.
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(AppPreferenceManager.class, "mSharedPreferences");
        clearStatic(AppPreferenceManager.class, "mySession");
        // The filter lives in a process-wide object, so a test that turns it on would narrow the
        // next test's station list.
        AppConstants.INSTANCE.set_station_filter(false);
        BillingClient.resetTestState();
    }

    @After
    public void releasePlayer() {
        // Clearing the static field at the start of a test only drops the reference, so the player
        // is released here to end its threads.
        if (PlayerManager.getExoPlayer() != null) {
            PlayerManager.getExoPlayer().release();
        }
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        // Passing null as the target works only because every field cleared here is static.
        field(owner, name).set(null, null);
    }

    /** A field the app keeps private, for the host's part that reaches past it. */
    protected static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper while OkHttp answers on its own threads, until the condition holds. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        // The 15 s deadline is real time, since the answers come from other threads and not from
        // the paused clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // In paused looper mode, main-thread work runs only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so one that already holds returns without
            // sleeping.
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails after the deadline instead of looping forever.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // Gives OkHttp's threads time to post their results onto the main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <A extends Activity> A start(Class<A> activity, Intent intent) {
        // setup() takes the activity through create, start, resume and the first layout.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <A extends Activity> A start(Class<A> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    /** The next activity the app asked the host to start, or null. */
    protected static Intent nextStarted() {
        // Each call consumes one recorded start, so a second call returns the one after it, or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for last, which must be of the given class. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A startNext(Class<A> expected) {
        Intent intent = nextStarted();
        assertNotNull("no activity was started", intent);
        // An intent without a component would throw here instead of failing the comparison.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** The first start of a new user: splash, intro, trial sign-up, and the station list shown. */
    protected static MainActivity firstStart() {
        launchFromSplash();
        MainActivity main = startNext(MainActivity.class);
        listOf(main);
        return main;
    }

    /** The station list once it has rows. */
    protected static RecyclerView listOf(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvStations);
        // A list whose adapter is never set throws here rather than timing out.
        idleUntil("the station list", () -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the station list's first row. */
    protected static void tapStation(MainActivity main) {
        // Idles first so row 0 is laid out; otherwise findViewHolderForAdapterPosition returns
        // null and the click throws.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rvStations);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** How many alerts the app has shown (the loading bar is a dialog too). */
    protected static int alertCount() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only androidx AlertDialogs count, so the loading bar's dialog never adds to the
            // total.
            count += dialog instanceof AlertDialog ? 1 : 0;
        }
        return count;
    }

    /** The title of the last alert the app showed (the loading bar is a dialog too). */
    protected static String latestAlertTitle() {
        AlertDialog alert = null;
        // The last AlertDialog in the shown list wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) {
                alert = (AlertDialog) dialog;
            }
        }
        assertNotNull("no alert was shown", alert);
        // The title view carries appcompat's id, not the platform's.
        return ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Starts the splash and ends its intro video as the media framework would. */
    protected static void launchFromSplash() {
        SplashActivity splash = start(SplashActivity.class);
        VideoView video = splash.findViewById(R.id.vvSplash);
        // Calls the completion listener directly with a fresh MediaPlayer, since the video never
        // plays under the host.
        shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
    }
}
