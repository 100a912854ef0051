/*
 * Exercises two playback services under Robolectric: AudioSongService, reached by binding with
 * NowPlayingActivity's own ServiceConnection and inspected through private fields read by
 * reflection, and the Demo screen's MusicService, whose MediaPlayer runs on ShadowMediaPlayer. The
 * first test runs firstStart so the app's stored user exists before the player screen opens;
 * notification buttons are then clicked through the inflated RemoteViews, and the service intent
 * Robolectric records is handed back to the service by hand. The second test advances the paused
 * main looper's clock in whole seconds, so the seek bar's progress and buffering values are exact
 * numbers.
 */
package com.priritec.priritec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.priritec.priritec.activities.NowPlayingActivity;
import com.priritec.priritec.demo.Demo;
import com.priritec.priritec.helper.AudioSongService;
import com.priritec.priritec.preference.AppPreferenceManager;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** AudioSongService, and the demo screen with its MusicService. */
public class AudioServicesTest extends AppTestBase {

    /**
     * Covers a start with no bound client, binding, playback of the stored song rather than the
     * screen's, the foreground notification's layout, and its pause, play and next buttons.
     */
    @Test
    public void boundAudioSongServicePlaysTheStoredSongAndItsNotificationActionsWork() throws Exception {
        // restarted by the system with no client to ask: next from the notification does nothing
        Robolectric.buildService(AudioSongService.class).create().get()
                .onStartCommand(new Intent().putExtra(AudioSongService.PLAY_PAUSE_ACTION, 2), 0, 1);
        // Splash, intro and trial sign-up run first, leaving the stored access token the later
        // requests need.
        firstStart();
        NowPlayingActivity playing = start(NowPlayingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NowPlayingActivity.class)
                        .putExtra("station_name", "Sing-Along").putExtra("station_id", 1));
        TextView song = playing.findViewById(R.id.tv_song_name);
        // Waits for station 1's first track on the screen, so the screen's own playback has
        // settled before the service is handed a different song.
        idleUntil("the tuned track", () -> "Morning Tune".equals(song.getText().toString()));
        // another stored song than the one the screen plays, so only the service can start it
        String stored = playing.getString(R.string.base_url) + "media/track/103.mp3";
        // The service is expected to load exactly this URI, as the check after binding shows.
        AppPreferenceManager.setCurrentSong(playing, stored);

        // a client binds with the screen's own connection, so the screen becomes the callbacks
        ServiceConnection connection = (ServiceConnection) field(NowPlayingActivity.class, "connection").get(playing);
        // BIND_AUTO_CREATE creates the service for this bind; the idle that follows lets the
        // connection's callback run before the screen's field is read.
        playing.bindService(new Intent(playing, AudioSongService.class), connection, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        AudioSongService service = (AudioSongService) field(NowPlayingActivity.class, "audioSongService").get(playing);
        // The player is private to the service, so it is read by reflection like the screen's
        // fields.
        SimpleExoPlayer player = (SimpleExoPlayer) field(AudioSongService.class, "exoPlayer").get(service);
        // Proves the media item came from the stored preference and not from the track the screen
        // had tuned.
        assertEquals(Uri.parse(stored), player.getCurrentMediaItem().playbackProperties.uri);
        idleUntil("the stored song playing", player::isPlaying);

        NotificationManager manager = (NotificationManager) playing.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up under the id the service exposes as NOTIFICAITON_ID.
        Notification notification = shadowOf(manager).getNotification(AudioSongService.NOTIFICAITON_ID);
        assertNotEquals(0, shadowOf(service).getLastForegroundNotificationId()); // the system refuses id 0
        // The custom layout means the buttons live in contentView, which is why tap inflates that
        // view tree.
        assertEquals(R.layout.notification_music_layout, notification.contentView.getLayoutId());

        tap(service, notification, R.id.status_bar_pause);
        // The pause takes effect without waiting, because tap idles the main looper after
        // delivering the intent.
        assertFalse(player.getPlayWhenReady());
        tap(service, notification, R.id.status_bar_play);
        assertTrue(player.getPlayWhenReady());
        tap(service, notification, R.id.status_bar_next);
        // Next is checked on the screen's song title, which only changes if the service's callback
        // reaches the bound screen.
        idleUntil("the next track", () -> "Clap Your Hands".equals(song.getText().toString()));
    }

    @Test
    public void demoPlaysTheServicesMediaAndMirrorsPositionAndBuffering() throws Exception {
        // the media framework's part: the service's source is a 200 s stream, ready half a second after the screen has bound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200_000, 500));
        Demo demo = start(Demo.class);
        // One second covers the 500 ms preparation delay set above, so playback has begun by the
        // first check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MediaPlayer media = demo.getMService().getMediaPlayer();
        assertTrue(media.isPlaying());
        SeekBar bar = demo.findViewById(R.id.seek_bar);
        // The 200 000 ms duration becomes a max of 200, so the bar counts whole seconds.
        assertEquals(200, bar.getMax());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five further seconds of looper time put the bar at 5, one step per second played.
        assertEquals(5, bar.getProgress());

        // the framework reports 40 % buffered
        ((MediaPlayer.OnBufferingUpdateListener) field(MediaPlayer.class, "mOnBufferingUpdateListener").get(media))
                .onBufferingUpdate(media, 40);
        // 40 % of the 200-second bar gives 80 as the secondary progress.
        assertEquals(80, bar.getSecondaryProgress());
    }

    /** A tap on a notification button: its pending intent reaches the service as the system delivers it. */
    private static void tap(AudioSongService service, Notification notification, int button) {
        Context app = RuntimeEnvironment.getApplication();
        // Clears earlier recorded starts, so the next started service read below is the one this
        // click sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // RemoteViews.apply inflates the notification's views into a real tree, so performClick
        // fires the button's PendingIntent.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the service start and never calls onStartCommand itself.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AudioSongService.class.getName(), sent.getComponent().getClassName());
        // The recorded intent is delivered to the already bound instance, keeping the same player
        // under test.
        service.onStartCommand(sent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
