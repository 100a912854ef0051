/*
 * Drives NowPlayingActivity and RadioService through the base class: firstStart creates a trial
 * user and station list, openStation marks that user subscribed and waits until ExoPlayer plays
 * station 1, and each test then steers by screen buttons, notification actions or backend state.
 * Time moves only through playUntil, which steps the paused main looper's clock by 20 ms and
 * sleeps briefly in real time so ExoPlayer's own threads keep up. Player and notification are
 * always read from RadioManager.getService(), whose static state the base clears before every
 * test.
 */
package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.priritec.priritec.activities.MainActivity;
import com.priritec.priritec.activities.NowPlayingActivity;
import com.priritec.priritec.activities.TimeLimitUpActivity;
import com.priritec.priritec.musicPlayer.player.MediaNotificationManager;
import com.priritec.priritec.musicPlayer.player.RadioManager;
import com.priritec.priritec.musicPlayer.player.RadioService;
import com.priritec.priritec.preference.AppPreferenceManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.RadioServer;

/** A station opened from the list, its stream on ExoPlayer in RadioService, and what steers it. */
public class NowPlayingTest extends AppTestBase {

    /**
     * Three gates in order: the stored subscribed flag, the stored expired flag, then the backend
     * refusing the tune request.
     */
    @Test
    public void onlyAnUnexpiredSubscriberOpensAStation() {
        MainActivity main = firstStart();
        String expired = main.getString(R.string.dialog_trial_expire_title);
        tapStation(main); // the new trial user is not stored as subscribed
        // No started activity means the tap was refused on the list itself.
        assertNull(nextStarted());
        assertEquals(expired, latestAlertTitle());
        AppPreferenceManager.setPrefIsSubscribed(main, true);
        AppPreferenceManager.setPrefIsExpired(main, true);
        // Counted here because the alert shown next has no distinct title to compare by.
        int alerts = alertCount();
        tapStation(main);
        assertNull(nextStarted());
        assertEquals(alerts + 1, alertCount());

        // stored as subscribed and unexpired, but the backend's trial is over: its 403 on tune
        AppPreferenceManager.setPrefIsExpired(main, false);
        // From now on the backend answers this trial user's tune request with 403.
        server.expireTrial(AppPreferenceManager.getTrialUserName(main));
        tapStation(main);
        Intent intent = nextStarted();
        assertEquals("Sing-Along", intent.getStringExtra("station_name"));
        assertEquals(1, intent.getIntExtra("station_id", 0));
        NowPlayingActivity now = start(NowPlayingActivity.class, intent);
        // Two alerts were added since the count was taken: one from the expired-flag tap and this
        // one from the screen's refused tune.
        idleUntil("the trial-expired dialog", () -> alertCount() == alerts + 2);
        assertEquals(expired, latestAlertTitle());
        // The refused tune left the player with no media item at all.
        assertNull(player().getCurrentMediaItem());
        now.findViewById(R.id.ivLikeTrack).performClick(); // no track came, so the like sends nothing
    }

    @Test
    public void theTunedStreamPlaysWithItsTrackAndPauses() {
        MainActivity main = firstStart();
        openStation(main);
        // the playing station opened again shows the stored track: no tune (it would pause the stream), no loading bar
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapStation(main);
        // Built by hand so the controller is kept for the pause, stop and destroy at the end.
        ActivityController<NowPlayingActivity> screen = Robolectric.buildActivity(NowPlayingActivity.class, nextStarted()).setup();
        NowPlayingActivity now = screen.get();
        // An unchanged dialog count shows no loading bar was shown on reopening.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrack(now, "Morning Tune", "The Larks", " - Wake Up");
        assertEquals("Sing-Along", text(now, R.id.toolbar_title));
        // Half a second of clock lets the cover image load and the stream keep playing.
        playFor(500);
        ImageView cover = now.findViewById(R.id.ivTrack); // the backend's image is 0x3d51b5 all over
        idleUntil("the cover", () -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(1, 1) == 0xff3d51b5);
        assertTrue(player().isPlaying());
        // Track 101 is the station's first track, the one tuned on opening.
        assertEquals(stream(101), playing());

        SeekBar seek = now.findViewById(R.id.seekbar_song);
        // Progress of at least 1 means one second of playback has been counted.
        playUntil("the seek bar", 3000, () -> seek.getProgress() >= 1);
        assertEquals(3, seek.getMax()); // the 3 s track
        now.findViewById(R.id.ivPlay).performClick();
        playFor(1000);
        assertFalse(player().isPlaying());
        // Read while paused, so the position after resuming can be compared.
        long position = player().getCurrentPosition();
        now.findViewById(R.id.ivPlay).performClick();
        playUntil("the stream to resume", 3000, () -> player().isPlaying());
        // Within 100 ms of the paused position, so resuming continues the stream instead of
        // restarting it.
        assertEquals(position, player().getCurrentPosition(), 100);

        // the closed screen's seek bar polling ends with it
        Runnable poll = now.getRunnableSeekbar();
        assertTrue(polling(poll));
        // Tearing the screen down through its controller must remove the poll from the shared seek
        // bar handler.
        screen.pause().stop().destroy();
        assertFalse(polling(poll));
    }

    @Test
    public void nextAndTrackEndsMoveOnUntilTheSkipLimit() {
        MainActivity main = firstStart();
        NowPlayingActivity now = openStation(main);
        // The first skip: track 101 moves to 102 and uses one of the hourly skips.
        skip(now);
        assertTrack(now, "Clap Your Hands", "The Larks", " - Wake Up");
        assertEquals(stream(102), playing());
        // No tap here: track 102 ends by itself and the app moves to 103, which takes up to six
        // seconds of clock.
        playUntil("the track's end to move on", 6000, () -> stream(103).equals(playing()) && player().isPlaying());
        assertTrack(now, "Rainy Day", "Puddle Band", " - Weather Songs");

        // a track that ended by itself was no skip: the trial's hourly skips are all still there
        for (int i = 1; i < RadioServer.SKIPS_PER_HOUR; i++) {
            // Counting from 1 because the earlier skip already used one, so together they use
            // exactly SKIPS_PER_HOUR skips.
            skip(now);
        }
        int alerts = alertCount();
        now.findViewById(R.id.ivNext).performClick();
        // The backend refuses this tap and the app answers with one more alert.
        idleUntil("the skip-limit dialog", () -> alertCount() == alerts + 1);
        assertEquals(main.getString(R.string.dialog_skip_limit_title), latestAlertTitle());
        // later skips are refused at once, without asking the backend
        now.findViewById(R.id.ivNext).performClick();
        // Checked with no idling at all, so the refusal happens within the click itself.
        assertEquals(alerts + 2, alertCount());
    }

    @Test
    public void aTrackEndWithoutANextTrackStopsTheSeekBarPolling() {
        MainActivity main = firstStart();
        NowPlayingActivity now = openStation(main);
        // The seek bar poll runs while the track plays.
        assertTrue(polling(now.getRunnableSeekbar()));
        server.expireTrial(AppPreferenceManager.getTrialUserName(main)); // the backend refuses the next track
        // With the next track refused at the track's end, the poll is taken off the handler.
        playUntil("the polling to stop", 6000, () -> !polling(now.getRunnableSeekbar()));
    }

    @Test
    public void theTrackIsLikedAndUnlikedInTheStoredModel() {
        // Liking and unliking are checked on the track model the app stores, then on which of the
        // two icons is visible.
        NowPlayingActivity now = openStation(firstStart());
        now.findViewById(R.id.ivLikeTrack).performClick();
        // Waits for the backend's answer to be written into the stored model.
        idleUntil("the like", () -> AppPreferenceManager.getTrackModel(now).getMeta().getCurrentUserLiked());
        assertEquals(View.VISIBLE, now.findViewById(R.id.ivUnLikeTrack).getVisibility());
        now.findViewById(R.id.ivUnLikeTrack).performClick();
        idleUntil("the unlike", () -> !AppPreferenceManager.getTrackModel(now).getMeta().getCurrentUserLiked());
        assertEquals(View.VISIBLE, now.findViewById(R.id.ivLikeTrack).getVisibility());
    }

    @Test
    public void theNotificationsActionsSteerThePlayerAndTheScreen() {
        NowPlayingActivity now = openStation(firstStart());
        ImageView play = now.findViewById(R.id.ivPlay);
        // Notification actions are found by title and delivered straight to the service.
        tap(notification(), "Pause");
        playFor(300);
        assertFalse(player().getPlayWhenReady());
        // The screen's play button follows a pause that came from the notification.
        assertEquals(R.drawable.selector_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The notification is rebuilt too; its first action now shows the play icon.
        assertEquals(R.drawable.ic_play_white, notification().actions[0].getIcon().getResId());
        tap(notification(), "Play");
        playUntil("the stream to resume", 3000, () -> player().isPlaying());
        assertEquals(R.drawable.selector_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Next from the notification moves to track 102, as the screen's next button does.
        tap(notification(), "Next");
        idleUntil("the next track", () -> "Clap Your Hands".equals(text(now, R.id.tv_song_name)));
        assertEquals(stream(102), playing());

        tap(notification(), "Stop");
        // Stop leaves the player idle and takes the service out of the foreground.
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
        assertTrue(shadowOf(RadioManager.getService()).isForegroundStopped());
        play.performClick(); // after a stop, play starts the stored stream again
        playUntil("the stream to restart", 5000, () -> player().isPlaying());
        assertEquals(stream(102), playing());

        // Asks the service to play a path the backend does not serve.
        RadioManager.getService().playOrPause(stream(102).replace("track/102", "none"));
        String noStream = now.getString(R.string.no_stream);
        // The long wait gives the player's failed load time to reach the app as the no_stream
        // toast.
        playUntil("the error status", 20000, () -> noStream.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * First with the limit off, then with a 60-second limit counted only while playing.
     */
    @Test
    public void aMinuteOfPlayingUsesUpAOneMinuteLimit() {
        MainActivity main = firstStart();
        NowPlayingActivity now = openStation(main);
        playFor(3000);
        assertEquals(0, AppPreferenceManager.getTimeLimit(main)); // the limit is off

        AppPreferenceManager.setTimeLimitOnOff(main, true);
        // The limit is switched on with 60 seconds allowed.
        AppPreferenceManager.setTotalTimeLimitInSeconds(main, 60);
        now.findViewById(R.id.ivPlay).performClick(); // pause
        playFor(3000);
        assertEquals(0, AppPreferenceManager.getTimeLimit(main)); // nothing counts while paused
        now.findViewById(R.id.ivPlay).performClick();
        // Returns the simulated milliseconds until the stored flag reads "1".
        long counted = playUntil("the limit to be used up", 150000, () -> "1".equals(AppPreferenceManager.getLimitUp(main)));
        // At least 60 000 ms of clock must pass, so the count follows played time and not the poll
        // count.
        assertTrue("counted faster than played: " + counted, counted >= 60000);
        assertEquals(60, AppPreferenceManager.getTimeLimit(main));
        assertFalse(player().getPlayWhenReady());
        // Running out stops the player as well as pausing it.
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
        // Running out also asks for the time-up screen.
        startNext(TimeLimitUpActivity.class);
    }

    /** The station list's first row (Sing-Along), opened by a user stored as subscribed, its stream playing. */
    private static NowPlayingActivity openStation(MainActivity main) {
        // Both flags are stored before the tap, since the list refuses the row otherwise.
        AppPreferenceManager.setPrefIsSubscribed(main, true);
        AppPreferenceManager.setPrefIsExpired(main, false);
        tapStation(main);
        NowPlayingActivity now = startNext(NowPlayingActivity.class);
        // Waits until ExoPlayer reports playing, up to five seconds of clock.
        playUntil("the tuned stream", 5000, () -> player().isPlaying());
        return now;
    }

    /** Taps next and waits until the next track plays. */
    private static void skip(NowPlayingActivity now) {
        // The current URI is kept so the wait can tell the next track from the old one.
        String before = playing();
        now.findViewById(R.id.ivNext).performClick();
        // Needs both a different media item and playback, so a loaded but still buffering track is
        // not counted.
        playUntil("the next track", 5000, () -> !before.equals(playing()) && player().isPlaying());
    }

    private static void assertTrack(NowPlayingActivity now, String song, String artist, String album) {
        assertEquals(song, text(now, R.id.tv_song_name));
        assertEquals(artist, text(now, R.id.tv_singer));
        assertEquals(album, text(now, R.id.tv_album_name));
    }

    private static Notification notification() {
        RadioService service = RadioManager.getService();
        // Fails unless the service's last foreground notification carries RadioService's own id.
        assertEquals(MediaNotificationManager.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        return shadowOf(service).getLastForegroundNotification();
    }

    /** Sends the notification's action as the system would; the host hands the service intent over. */
    private static void tap(Notification notification, String title) {
        for (Notification.Action action : notification.actions) {
            // Titles are matched exactly, for example "Pause" or "Next".
            if (action.title.toString().equals(title)) {
                // Robolectric keeps the intent a PendingIntent wraps; getSavedIntent returns it.
                Intent intent = shadowOf(action.actionIntent).getSavedIntent();
                // Robolectric does not run the PendingIntent, so the intent goes straight to the
                // service.
                RadioManager.getService().onStartCommand(intent, 0, 1);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no action carries the title.
        throw new AssertionError("no action " + title);
    }

    private static boolean polling(Runnable poll) {
        // The seek bar handler lives in the companion, so it outlives any single screen.
        return NowPlayingActivity.Companion.getSeekbarHandler().hasCallbacks(poll);
    }

    private static SimpleExoPlayer player() {
        return RadioManager.getService().getExoPlayer();
    }

    private static String playing() {
        // Null when the player has no media item, as after a refused tune.
        return player().getCurrentMediaItem() == null ? null : player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static String stream(int track) {
        // Built from base_url, so it matches the URIs the backend hands out, for example track 101
        // gives base_url plus media/track/101.mp3.
        return RuntimeEnvironment.getApplication().getString(R.string.base_url) + "media/track/" + track + ".mp3";
    }

    private static String text(NowPlayingActivity now, int id) {
        return ((TextView) now.findViewById(id)).getText().toString();
    }

    private static void playFor(long ms) {
        // The condition never holds, so the loop runs until stopAt equals ms; maxMs is ms + 20 so
        // the timeout can never fire, and playFor(500) makes 25 steps of 20 ms.
        playUntil("time", ms + 20, () -> false, ms);
    }

    /** Runs the host's clock, which ExoPlayer and the app's once-a-second polls read; returns the time it took. */
    private static long playUntil(String what, long maxMs, BooleanSupplier condition) {
        // No stop time, so only the condition or maxMs ends the loop.
        return playUntil(what, maxMs, condition, Long.MAX_VALUE);
    }

    private static long playUntil(String what, long maxMs, BooleanSupplier condition, long stopAt) {
        long t = 0;
        // The condition is checked before each step, so a condition already true returns 0 without
        // moving the clock.
        for (; t < stopAt && !condition.getAsBoolean(); t += 20) {
            // Fails once the clock has run maxMs without the condition holding.
            assertTrue("timed out waiting for " + what, t < maxMs);
            // Runs every main-looper task due within the next 20 ms, including the app's
            // once-a-second polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(3); // the player's loader and playback threads
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return t;
    }
}
