package com.priritec.priritec;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.TimeLimitUpActivity;
import com.priritec.priritec.preference.AppPreferenceManager;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void introEndsOnTheStationList() {
        Intent next = launchFromSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        assertEquals("Stations", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void introEndsOnTimeUpWhenTheLimitIsUsed() {
        AppPreferenceManager.setLimitUp(RuntimeEnvironment.getApplication(), "1");
        assertEquals(TimeLimitUpActivity.class.getName(), launchFromSplash().getComponent().getClassName());
    }
}
