/*
 * Robolectric tests of the settings screen and the screens it opens, driven through
 * AppPreferenceManager values set before each screen starts. The rows shown depend on the
 * registered and subscribed flags. Each row's click must start a given activity, and the login and
 * create-account rows add a "fragment_name" extra. Logging out clears the stored login and
 * restarts MainActivity on the login fragment. The time-limit slider, switch and save button write
 * the limit preferences. The policy pages load a fixed URL, and with no network they hand over to
 * NoConnectionActivity.
 */
package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.NoConnectionActivity;
import com.priritec.priritec.activities.settings.LoginSignupActivity;
import com.priritec.priritec.activities.settings.PrivacyPolicyActivity;
import com.priritec.priritec.activities.settings.SettingsActivity;
import com.priritec.priritec.activities.settings.StationFiltersActivity;
import com.priritec.priritec.activities.settings.SubscriptionActivity;
import com.priritec.priritec.activities.settings.TermsOfUseActivity;
import com.priritec.priritec.activities.settings.TimeLimitActivity;
import com.priritec.priritec.demo.LoadingActivity;
import com.priritec.priritec.preference.AppPreferenceManager;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The settings screen and the screens it opens. */
public class SettingsTest extends AppTestBase {

    /**
     * The application context, through which the tests set and read the AppPreferenceManager
     * values the screens use.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void rowsFollowTheRegisteredAndSubscribedState() {
        // A fresh install is neither registered nor subscribed, so this first screen is the
        // guest's.
        SettingsActivity guest = start(SettingsActivity.class);
        assertShown(guest, true, R.id.rl_login, R.id.rl_create_acc, R.id.rl_subscription);
        assertShown(guest, false, R.id.tvLogOut, R.id.rl_anim, R.id.rl_conn, R.id.rl_timeup);
        AppPreferenceManager.setPrefIsRegistered(app, true);
        AppPreferenceManager.setPrefIsSubscribed(app, true);
        // A second screen is started after both flags are set, so its rows follow the new values;
        // the guest screen is not rechecked.
        SettingsActivity subscriber = start(SettingsActivity.class);
        assertShown(subscriber, true, R.id.tvLogOut);
        // The loading row stays hidden in both states; the connection and time-up rows are only
        // checked for the guest.
        assertShown(subscriber, false, R.id.rl_login, R.id.rl_create_acc, R.id.rl_subscription, R.id.rl_anim);
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingsActivity settings = start(SettingsActivity.class);
        // Each entry holds the view to click, the activity its click must start and, optionally,
        // the expected "fragment_name" extra. The login and create-account rows open the same
        // LoginSignupActivity and differ only in that extra.
        Object[][] rows = {
            {settings.findViewById(R.id.rl_subscription), SubscriptionActivity.class},
            {settings.findViewById(R.id.rl_login), LoginSignupActivity.class, "fragment_login"},
            {settings.findViewById(R.id.rl_create_acc), LoginSignupActivity.class, "fragment_register"},
            {row(settings, R.string.time_limit), TimeLimitActivity.class},
            {row(settings, R.string.station_filters), StationFiltersActivity.class},
            {row(settings, R.string.privacy_policy), PrivacyPolicyActivity.class},
            {row(settings, R.string.terms_of_use), TermsOfUseActivity.class},
        };
        // All clicks happen on the one settings screen, and each started intent is checked before
        // the next click.
        for (Object[] row : rows) {
            ((View) row[0]).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            // Only three-element entries check the extra.
            if (row.length > 2) {
                assertEquals(row[2], next.getStringExtra("fragment_name"));
            }
        }
        // the loading row is hidden, but its handler still runs when it is clicked
        settings.findViewById(R.id.rl_anim).performClick();
        // performClick calls the click listener directly, whatever the view's visibility, which is
        // why the hidden row can still be exercised.
        startNext(LoadingActivity.class);
    }

    @Test
    public void logOutClearsThePreferencesAndRestarts() {
        AppPreferenceManager.setPrefIsRegistered(app, true);
        // A non-empty token is stored first, so that the empty string read back after the click
        // shows it was cleared.
        AppPreferenceManager.setAccessToken(app, "token");
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findViewById(R.id.tvLogOut).performClick();
        assertFalse(AppPreferenceManager.getPrefIsRegistered(app));
        assertEquals("", AppPreferenceManager.getAccessToken(app));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("fragment_login", next.getStringExtra("fragment_name"));
        // The settings screen finishes as well as starting MainActivity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void timeLimitSwitchSliderSaveAndUsedTime() {
        // Worked values: a 3600-second limit is 60 minutes, so the slider shows 60; a 300-second
        // counter is 5 minutes used today.
        AppPreferenceManager.setTimeLimitOnOff(app, true);
        AppPreferenceManager.setTotalTimeLimitInSeconds(app, 3600);
        AppPreferenceManager.setTimeLimitCounter(app, 300);
        TimeLimitActivity limit = start(TimeLimitActivity.class);
        SeekBar slider = limit.findViewById(R.id.seek_time_limit);
        assertEquals(60, slider.getProgress());
        assertEquals(limit.getString(R.string.time_used_today, 5), text(limit, R.id.tv_usage));
        // Slider progress counts minutes: 45 is stored as 45 × 60 = 2700 seconds, and the button
        // label follows at once.
        slider.setProgress(45);
        assertEquals(2700, AppPreferenceManager.getTotalTimeLimitInSeconds(app));
        assertEquals("45 minutes per day", text(limit, R.id.btn_limit));
        // A limit-up value of "1" is set so that the switch can be seen resetting it to "0".
        AppPreferenceManager.setLimitUp(app, "1");
        // The limit was on, so this click turns it off and disables the slider.
        limit.findViewById(R.id.switch_limit).performClick();
        assertFalse(AppPreferenceManager.getIsTimeLimitOnOff(app));
        assertEquals("0", AppPreferenceManager.getLimitUp(app));
        assertFalse(slider.isEnabled());
        // Save turns the limit back on with 1200 seconds (20 minutes), not the 45 minutes chosen
        // before. It also sets getTimeLimit to 0 and moves the slider to 20.
        limit.findViewById(R.id.btn_save).performClick();
        assertTrue(AppPreferenceManager.getIsTimeLimitOnOff(app));
        assertEquals(1200, AppPreferenceManager.getTotalTimeLimitInSeconds(app));
        assertEquals(0, AppPreferenceManager.getTimeLimit(app));
        assertEquals(20, slider.getProgress());
        assertTrue(slider.isEnabled());
    }

    @Test
    public void policyPagesLoadInAWebViewOrOfflineGoToNoConnection() {
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        // shadowOf gives the Robolectric WebView shadow, which records the last URL passed to it
        // instead of loading it.
        assertEquals("https://juicebar.example/privacy/", shadowOf((WebView) privacy.findViewById(R.id.webView_privacy)).getLastLoadedUrl());
        TermsOfUseActivity terms = start(TermsOfUseActivity.class);
        assertEquals("https://terms-page.example/terms/", shadowOf((WebView) terms.findViewById(R.id.webView_terms)).getLastLoadedUrl());
        // With no active network info, both pages must skip loading and leave.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Each page, and the "to_activity" value it must pass on so NoConnectionActivity knows
        // where to return.
        Object[][] pages = {{PrivacyPolicyActivity.class, "privacy_activity"}, {TermsOfUseActivity.class, "terms_activity"}};
        for (Object[] page : pages) {
            // The array holds Object, so the cast to Class<Activity> is unchecked.
            @SuppressWarnings("unchecked")
            Activity offline = start((Class<Activity>) page[0]);
            Intent next = nextStarted();
            assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(page[1], next.getStringExtra("to_activity"));
            assertTrue(offline.isFinishing());
        }
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both pass as hidden. The resource entry
     * name is the failure message, naming the row that broke.
     */
    private static void assertShown(Activity activity, boolean shown, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertEquals(activity.getResources().getResourceEntryName(id), shown, view.getVisibility() == View.VISIBLE);
        }
    }

    /** The settings row that shows the given text. */
    private static View row(Activity settings, int text) {
        // findViewsWithText matches any view whose text contains the string, ignoring case, so it
        // can also return longer labels.
        ArrayList<View> views = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(views, settings.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Keeps only exact matches. The view returned is the text view itself, so its own click
        // listener must start the screen.
        views.removeIf(view -> !((TextView) view).getText().toString().equals(settings.getString(text)));
        // Exactly one match is required; zero or several fail the test rather than picking a row.
        assertEquals(1, views.size());
        return views.get(0);
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
