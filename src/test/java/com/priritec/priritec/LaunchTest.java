/*
 * Checks where the splash's finished intro leads: to MainActivity with a fresh trial account when
 * no used-up limit is stored, and to TimeLimitUpActivity when one is.
 */
package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.TimeLimitUpActivity;
import com.priritec.priritec.preference.AppPreferenceManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void introEndsOnTheStationListOfANewTrialUser() {
        MainActivity main = firstStart();
        assertEquals("Stations", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        // A non-empty token shows the trial sign-up got an answer from the backend.
        assertTrue(AppPreferenceManager.getAccessToken(main).length() > 0);
        assertTrue(AppPreferenceManager.getTrialUserName(main).startsWith("trialuserv2_"));
        // The last alert shown is the one announcing the new trial.
        assertEquals(main.getString(R.string.dialog_trial_start_title), latestAlertTitle());
    }

    @Test
    public void introEndsOnTimeUpWhenTheLimitIsUsed() {
        // Stored before the splash starts, so the intro's end already sees the limit as used.
        AppPreferenceManager.setLimitUp(RuntimeEnvironment.getApplication(), "1");
        launchFromSplash();
        startNext(TimeLimitUpActivity.class);
    }
}
