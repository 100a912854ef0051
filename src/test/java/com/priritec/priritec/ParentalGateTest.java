/*
 * Checks AdultsOnlyActivity, which asks a two-factor question before opening the screen its
 * to_activity extra names, and NoConnectionActivity, which receives that tag when offline and maps
 * it to a screen on retry. Each test computes the right answer from the question text, types an
 * answer, presses continue and idles the looper, then checks the started intent with startNext or
 * nextStarted. Connectivity is switched through Robolectric's ConnectivityManager shadow;
 * setOnline keeps the network info it removes, so going offline must come before coming back
 * online.
 */
package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.priritec.priritec.activities.AdultsOnlyActivity;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.NoConnectionActivity;
import com.priritec.priritec.activities.NowPlayingActivity;
import com.priritec.priritec.activities.TimeLimitUpActivity;
import com.priritec.priritec.activities.settings.LoginSignupActivity;
import com.priritec.priritec.activities.settings.PrivacyPolicyActivity;
import com.priritec.priritec.activities.settings.SettingsActivity;
import com.priritec.priritec.activities.settings.StationFiltersActivity;
import com.priritec.priritec.activities.settings.SubscriptionActivity;
import com.priritec.priritec.activities.settings.TermsOfUseActivity;
import com.priritec.priritec.preference.AppPreferenceManager;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The parental gate and the no-connection screen's retry. */
public class ParentalGateTest extends AppTestBase {

    /**
     * Robolectric's per-test application, which every stored value and started intent here goes
     * through.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The network info removed by going offline, put back when going online again.
     */
    private NetworkInfo connected;

    @Test
    public void settingsIconOpensTheGateWhichRefusesEmptyAndWrongAnswers() {
        MainActivity main = firstStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the icon ignores double taps
        main.findViewById(R.id.ivSettings).performClick();
        AdultsOnlyActivity gate = startNext(AdultsOnlyActivity.class);
        // The settings icon names its target with the settings_activity tag.
        assertEquals("settings_activity", gate.getIntent().getStringExtra("to_activity"));
        // An empty answer and the right answer plus one are both refused.
        for (String refused : new String[] {"", String.valueOf(rightAnswer(gate) + 1)}) {
            int shown = ShadowDialog.getShownDialogs().size();
            answer(gate, refused);
            // Each refusal shows exactly one new dialog, whose message is checked next.
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals(gate.getString(R.string.adults_only_wrong_answer), message.getText().toString());
            assertNull(nextStarted());
            // The gate stays open after a refusal, so the user can try again.
            assertFalse(gate.isFinishing());
        }
        answer(gate, String.valueOf(rightAnswer(gate)));
        startNext(SettingsActivity.class);
        // The right answer both opens the target and closes the gate.
        assertTrue(gate.isFinishing());
    }

    @Test
    public void subscribeGateOpensTheSubscriptionScreenWithItsCancelButton() {
        AdultsOnlyActivity gate = gate("subscribe_activity");
        answer(gate, String.valueOf(rightAnswer(gate)));
        SubscriptionActivity subscription = startNext(SubscriptionActivity.class);
        // Reached through the gate, the subscription screen shows its cancel button.
        assertEquals(View.VISIBLE, subscription.findViewById(R.id.tvCancel).getVisibility());
    }

    @Test
    public void timeUpResetClearsTheLimitOnlyAfterTheRightAnswer() {
        AppPreferenceManager.setLimitUp(app, "1");
        // 1200 is stored as the counted time, to show it is kept on a wrong answer and cleared on
        // the right one.
        AppPreferenceManager.setTimeLimitCounter(app, 1200);
        // The reset button asks for the gate first rather than clearing anything.
        start(TimeLimitUpActivity.class).findViewById(R.id.reset_button).performClick();
        AdultsOnlyActivity gate = startNext(AdultsOnlyActivity.class);
        // A wrong answer leaves both stored values as they were.
        answer(gate, String.valueOf(rightAnswer(gate) + 1));
        assertEquals("1", AppPreferenceManager.getLimitUp(app));
        assertEquals(1200, AppPreferenceManager.getTimeLimit(app));
        answer(gate, String.valueOf(rightAnswer(gate)));
        assertEquals("0", AppPreferenceManager.getLimitUp(app));
        assertEquals(0, AppPreferenceManager.getTimeLimit(app));
        // After a reset the gate opens the station list.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineTheGateLeadsToNoConnectionWhoseRetryOpensTheNamedScreen() {
        setOnline(false);
        AdultsOnlyActivity gate = gate("settings_activity");
        answer(gate, String.valueOf(rightAnswer(gate)));
        NoConnectionActivity noConnection = startNext(NoConnectionActivity.class);
        // The gate passes its tag on, so the retry knows which screen to open.
        assertEquals("settings_activity", noConnection.getIntent().getStringExtra("to_activity"));
        View retry = noConnection.findViewById(R.id.btn_try_again);
        retry.performClick();
        // Retrying while still offline starts nothing and keeps the screen open.
        assertNull(nextStarted());
        assertFalse(noConnection.isFinishing());
        setOnline(true);
        retry.performClick();
        startNext(SettingsActivity.class);
        assertTrue(noConnection.isFinishing());
    }

    @Test
    public void retryRoutesEachTagToItsScreen() {
        // Each row pairs a tag with the screen its retry must open; timeup_activity and any
        // unknown tag go to MainActivity.
        Object[][] routes = {
            {"settings_activity", SettingsActivity.class}, {"subscribe_activity", SubscriptionActivity.class},
            {"timeup_activity", MainActivity.class}, {"terms_activity", TermsOfUseActivity.class},
            {"privacy_activity", PrivacyPolicyActivity.class}, {"station_filter", StationFiltersActivity.class},
            {"fragment_login", LoginSignupActivity.class}, {"fragment_register", LoginSignupActivity.class},
            {"main_activity", MainActivity.class}, {"now_playing", NowPlayingActivity.class},
            {"unknown", MainActivity.class},
        };
        for (Object[] route : routes) {
            String tag = (String) route[0];
            Intent intent = new Intent(app, NoConnectionActivity.class).putExtra("to_activity", tag)
                    .putExtra("station_name", "Jazz").putExtra("station_id", 7);
            start(NoConnectionActivity.class, intent).findViewById(R.id.btn_try_again).performClick();
            Intent next = nextStarted();
            // The tag is the failure message, naming which route went wrong.
            assertEquals(tag, ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            if (tag.startsWith("fragment_")) {
                // Both fragment tags open LoginSignupActivity and pass the tag on as
                // fragment_name.
                assertEquals(tag, next.getStringExtra("fragment_name"));
            }
            // show_cancel_button is true for subscribe_activity and false, or absent, for every
            // other tag.
            assertEquals(tag, tag.equals("subscribe_activity"), next.getBooleanExtra("show_cancel_button", false));
            if (tag.equals("now_playing")) {
                assertEquals(7, next.getIntExtra("station_id", 0));
                // now_playing passes the station's id and name on to the player screen.
                assertEquals("Jazz", next.getStringExtra("station_name"));
            }
        }
    }

    private AdultsOnlyActivity gate(String tag) {
        return start(AdultsOnlyActivity.class, new Intent(app, AdultsOnlyActivity.class).putExtra("to_activity", tag));
    }

    /** The product of the two factors the shown question names. */
    private static int rightAnswer(Activity gate) {
        CharSequence question = ((TextView) gate.findViewById(R.id.tv_question)).getText();
        // Takes the first two digit runs separated by anything else, so a question such as "What
        // is 6 x 7?" gives 6 and 7 and an answer of 42.
        Matcher factors = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(question);
        // The question text is the failure message when no two numbers are found.
        assertTrue(question.toString(), factors.find());
        return Integer.parseInt(factors.group(1)) * Integer.parseInt(factors.group(2));
    }

    private static void answer(Activity gate, String given) {
        ((EditText) gate.findViewById(R.id.edt_answer)).setText(given);
        gate.findViewById(R.id.btn_continue).performClick();
        // Idling runs anything the continue button posted, such as a shown dialog or a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            // Saved only when going offline, so setOnline(true) before any setOnline(false) would
            // store null as the active network.
            connected = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? connected : null);
    }
}
