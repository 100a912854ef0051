/*
 * Robolectric tests of the station list and station filters. They also call the app's backend
 * directly at base_url, using the bearer token the app stored, to set likes and blocks and to read
 * them back. Each click that changes a like or block is followed by idleUntil polling the backend
 * through ids(), so later list checks see the saved state. The list's order follows fixed rules:
 * liked stations first, newest like on top, blocked stations left out, the rest by weight. When a
 * stored token goes stale, the app logs in again as the same user. Rows are read by laying the
 * RecyclerView out in row() and taking its view holders.
 */
package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.settings.StationFiltersActivity;
import com.priritec.priritec.helper.AppConstants;
import com.priritec.priritec.preference.AppPreferenceManager;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The station list's composition, likes, the returning start and the station filters. */
public class StationListTest extends AppTestBase {

    /**
     * The list order of a user with no likes or blocks; the tests reuse it as positions 0 to 4.
     */
    private static final List<String> BY_WEIGHT =
            Arrays.asList("Sing-Along", "Lullabies", "Story Time", "Classics for Kids", "Pop Jr");


    /** A new user's list by weight; a like moves the row to the top, an unlike back to its weight place below the rows still liked. */
    @Test
    public void likeMovesTheRowToTheTopAndUnlikeBackToItsWeightPosition() throws Exception {
        RecyclerView list = firstStart().findViewById(R.id.rvStations);
        assertEquals(BY_WEIGHT, names(list));

        // Position 4 is Pop Jr, which the backend shows as station id 5.
        likeIcon(list, 4).performClick();
        idleUntil("the backend's like", () -> ids("likes").equals(Arrays.asList(5)));
        likeIcon(list, 2).performClick();
        idleUntil("the backend's second like", () -> ids("likes").size() == 2);
        // Lullabies (position 2) was liked after Pop Jr, so it goes above it: the newest like is
        // on top.
        assertEquals(Arrays.asList("Lullabies", "Pop Jr", "Sing-Along", "Story Time", "Classics for Kids"), names(list));

        // Unliking Lullabies sends it back to its weight place among the unliked rows, below the
        // still-liked Pop Jr.
        likeIcon(list, 0).performClick();
        idleUntil("the backend's unlike", () -> ids("likes").equals(Arrays.asList(5)));
        assertEquals(Arrays.asList("Pop Jr", "Sing-Along", "Lullabies", "Story Time", "Classics for Kids"), names(list));

        likeIcon(list, 0).performClick();
        idleUntil("the backend's last unlike", () -> ids("likes").isEmpty());
        assertEquals(BY_WEIGHT, names(list));
    }

    /** The returning start and the composition rule: a stored token is checked; liked first, blocked left out; a 401 logs in again. */
    @Test
    public void returningStartChecksTheTokenAndShowsLikedFirstWithoutBlocked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        firstStart();
        String user = AppPreferenceManager.getUserName(app);
        // As the stored user: like 5 and 4, block 2 and 5. Expected result: 4 (Classics for Kids)
        // comes first, and 2 and 5 are left out. So 5, though liked, is dropped because a block
        // outweighs a like. The rest follow by weight.
        for (String call : new String[] {"5/likes", "4/likes", "2/blocks", "5/blocks"}) {
            backend("POST", "api/v1/stations/" + call);
        }

        // A second MainActivity start is the returning start, which checks the token stored by
        // firstStart.
        MainActivity main = start(MainActivity.class);
        List<String> expected = Arrays.asList("Classics for Kids", "Sing-Along", "Story Time");
        assertEquals(expected, names(listOf(main)));
        // The user is unpaid, so the start marks the trial expired and shows the trial-expired
        // dialog.
        assertFalse(AppPreferenceManager.getPrefIsSubscribed(app));
        assertTrue(AppPreferenceManager.getPrefIsExpired(app));
        assertEquals(app.getString(R.string.dialog_trial_expire_title), latestAlertTitle());

        AppPreferenceManager.setAccessToken(app, "stale");
        // setup runs create, start and resume. The stale token must be replaced during that start.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(expected, names(listOf(again.get())));
        assertNotEquals("stale", AppPreferenceManager.getAccessToken(app));
        // backend() fails on any status of 300 or more and sends the token now stored, so this
        // call also proves the new token works for the same user.
        assertEquals(user, backend("GET", "api/v1/users").getAsJsonObject("user").get("username").getAsString());
        assertEquals(user, AppPreferenceManager.getUserName(app));

        // stale while the list is open: the reload on return from the filters gets a 401 and logs in as the stored user
        AppPreferenceManager.setAccessToken(app, "stale");
        // Sets the flag the filters screen leaves behind, so the pause and resume below reload the
        // list as on a return from the filters.
        AppConstants.INSTANCE.set_station_filter(true);
        again.pause().resume();
        assertEquals(expected, names(listOf(again.get())));
        assertNotEquals("stale", AppPreferenceManager.getAccessToken(app));
    }

    /** Station filters: blocked stations first and switched off; a tap blocks or unblocks; the list reloads on return. */
    @Test
    public void stationFiltersBlockAndUnblockAndTheListReloadsOnReturn() throws Exception {
        launchFromSplash();
        // MainActivity is built from the intent the splash started, not from a bare intent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        listOf(main.get());

        RecyclerView filters = openFilters(main);
        assertEquals(BY_WEIGHT, names(filters));
        // A switch that is on means the station is not blocked; position 1 is Lullabies, station
        // id 2.
        assertTrue(filterSwitch(filters, 1).isChecked());
        filterSwitch(filters, 1).performClick();
        idleUntil("the backend's block", () -> ids("blocks").equals(Arrays.asList(2)));
        assertFalse(filterSwitch(filters, 1).isChecked());
        closeFilters(main, filters);
        assertEquals(Arrays.asList("Sing-Along", "Story Time", "Classics for Kids", "Pop Jr"), names(listOf(main.get())));

        filters = openFilters(main);
        // On reopening, the blocked station is listed first and its switch is off, and the others
        // keep their weight order.
        assertEquals(Arrays.asList("Lullabies", "Sing-Along", "Story Time", "Classics for Kids", "Pop Jr"), names(filters));
        assertFalse(filterSwitch(filters, 0).isChecked());
        assertTrue(filterSwitch(filters, 1).isChecked());
        filterSwitch(filters, 0).performClick();
        idleUntil("the backend's unblock", () -> ids("blocks").isEmpty());
        closeFilters(main, filters);
        assertEquals(BY_WEIGHT, names(listOf(main.get())));
    }

    private static RecyclerView openFilters(ActivityController<MainActivity> main) {
        // MainActivity is paused and stopped as on a real navigation, so closeFilters can restart
        // and resume it.
        main.pause().stop();
        StationFiltersActivity filters = start(StationFiltersActivity.class);
        RecyclerView rv = filters.findViewById(R.id.rv_station_filters);
        // The filter rows arrive after the screen starts, so the wait is for at least one adapter
        // item.
        idleUntil("the station filters", () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static void closeFilters(ActivityController<MainActivity> main, RecyclerView filters) {
        ((View) filters.getRootView().findViewById(R.id.rlSettings)).performClick();
        assertTrue(((StationFiltersActivity) filters.getContext()).isFinishing());
        main.restart().start().resume();
    }

    /** Lays the rows out and lets their bindings run. */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // An exact 1080 × 5000 size makes room for every row, so each position gets a laid-out
        // view holder. Any position not laid out gives null, which callers would dereference.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        // Advances the main looper 100 ms so posted binding and layout work runs before the holder
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = row(rv, i);
            // The same helper reads both lists by checking which adapter's holder type it got.
            TextView name = holder instanceof StationsAdapter.StationItemViewHolder
                    ? ((StationsAdapter.StationItemViewHolder) holder).getBinding().tvStationName
                    : ((StationFiltersAdapter.StationFilterItemViewHolder) holder).getBinding().tvStationName;
            names.add(name.getText().toString());
        }
        return names;
    }

    private static View likeIcon(RecyclerView rv, int position) {
        return ((StationsAdapter.StationItemViewHolder) row(rv, position)).getBinding().ivLike;
    }

    private static androidx.appcompat.widget.SwitchCompat filterSwitch(RecyclerView rv, int position) {
        return ((StationFiltersAdapter.StationFilterItemViewHolder) row(rv, position)).getBinding().switchSelection;
    }

    /** The station ids of the user's "likes" or "blocks" on the backend. */
    private static List<Integer> ids(String what) {
        List<Integer> ids = new ArrayList<>();
        // Drops the trailing "s": "likes" gives "like" and "blocks" gives "block", the key
        // wrapping each entry's station.
        String item = what.substring(0, what.length() - 1);
        try {
            for (JsonElement e : backend("GET", "api/v1/stations/" + what).getAsJsonArray(what)) {
                ids.add(e.getAsJsonObject().getAsJsonObject(item).getAsJsonObject("station").get("id").getAsInt());
            }
        } catch (Exception e) {
            // Wrapping the exception keeps ids() free of checked exceptions, so it can be called
            // inside the conditions passed to idleUntil.
            throw new AssertionError(e);
        }
        return ids;
    }

    /** A call to the backend as the app's stored user. */
    private static JsonObject backend(String method, String path) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        HttpURLConnection http = (HttpURLConnection) new URL(app.getString(R.string.base_url) + path).openConnection();
        http.setRequestMethod(method);
        // The token is read at each call, so after the app logs in again these calls use the new
        // token.
        http.setRequestProperty("Authorization", "Bearer " + AppPreferenceManager.getAccessToken(app));
        // getResponseCode sends the request. Any status of 300 or more fails with the method, path
        // and code as the message.
        assertTrue(method + " " + path + ": " + http.getResponseCode(), http.getResponseCode() < 300);
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), "UTF-8")) {
            // The body must be a JSON object; an array or empty body fails here.
            return new Gson().fromJson(in, JsonObject.class);
        }
    }
}
