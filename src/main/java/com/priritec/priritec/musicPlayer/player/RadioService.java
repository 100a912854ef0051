package com.priritec.priritec.musicPlayer.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.priritec.priritec.activities.TimeLimitUpActivity;
import com.priritec.priritec.preference.AppPreferenceManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the radio stream, reports each PlaybackStatus on EventBus and in the media notification,
 * and counts the listening time against the daily time limit.
 */
public class RadioService extends Service implements Player.EventListener {

    // Sent by the notification buttons of MediaNotificationManager.
    private static final String ACTION_PLAY = "com.example.radio.player.ACTION_PLAY";
    private static final String ACTION_PAUSE = "com.example.radio.player.ACTION_PAUSE";
    private static final String ACTION_STOP = "com.example.radio.player.ACTION_STOP";
    private static final String ACTION_NEXT = "com.example.radio.player.ACTION_NEXT";

    private final IBinder binder = new LocalBinder();
    /**
     * Runs on the main looper, so the counting task reads the player on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer exoPlayer;
    private MediaSessionCompat mediaSession;
    private MediaNotificationManager notificationManager;
    private String streamUrl;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    /**
     * Adds one second of listening while the player plays; at the total of an active limit it
     * stores limit-up, stops and opens the time-limit-up screen.
     */
    private final Runnable timeLimitTask = new Runnable() {
        @Override
        public void run() {
            // Counts only whole seconds spent playing. Paused or loading ticks add nothing, but
            // they keep the task scheduled.
            if (isPlaying()) {
                long used = AppPreferenceManager.getTimeLimit(RadioService.this) + 1;
                AppPreferenceManager.setTimeLimitCounter(RadioService.this, used);
                // The total is compared only while the limit is on. With it off, the seconds still
                // accumulate. Example: with a total of 3600, the tick that brings the count to
                // 3600 stops playback.
                if (AppPreferenceManager.getIsTimeLimitOnOff(RadioService.this)
                        && used >= AppPreferenceManager.getTotalTimeLimitInSeconds(RadioService.this)) {
                    AppPreferenceManager.setLimitUp(RadioService.this, "1");
                    // stop() removes this task's pending callback, and the return below keeps it
                    // from being posted again.
                    stop();
                    // A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required.
                    // CLEAR_TASK drops the screens beneath.
                    startActivity(new Intent(RadioService.this, TimeLimitUpActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    return;
                }
            }
            // The task posts itself again on every tick, playing or not, until
            // removeHandlerCallback() or the limit ends it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        exoPlayer = PlayerManager.newPlayer(this, new DefaultTrackSelector(this));
        exoPlayer.addListener(this);
        mediaSession = new MediaSessionCompat(this, getClass().getSimpleName());
        notificationManager = new MediaNotificationManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The plain start from RadioManager.bind() has no action, so it falls through to the
        // return.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_PAUSE.equals(action)) {
            // Pausing only clears playWhenReady. The stream stays loaded, so PLAY resumes it.
            exoPlayer.setPlayWhenReady(false);
        } else if (ACTION_PLAY.equals(action)) {
            exoPlayer.setPlayWhenReady(true);
        } else if (ACTION_STOP.equals(action)) {
            stop();
        } else if (ACTION_NEXT.equals(action)) {
            // NowPlayingActivity turns NEXT into a tap on its next button.
            EventBus.getDefault().post(PlaybackStatus.NEXT);
        }
        // If the process is killed, the service is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The tick is removed first, so it cannot run against a destroyed service.
        removeHandlerCallback();
        exoPlayer.removeListener(this);
        mediaSession.release();
        super.onDestroy();
    }

    public MediaSessionCompat getMediaSession() {
        return mediaSession;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public boolean isPlaying() {
        return exoPlayer.isPlaying();
    }

    /**
     * A new URL is prepared and played; the loaded URL toggles pause and resume. A stopped player
     * (idle) has nothing loaded any more, so the same URL is prepared again.
     */
    public void playOrPause(String url) {
        // Ended is not idle, so after a track ends, the same URL only flips playWhenReady.
        if (url.equals(streamUrl) && exoPlayer.getPlaybackState() != Player.STATE_IDLE) {
            exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
            return;
        }
        streamUrl = url;
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(url)));
        // playWhenReady is set before prepare(), so playback starts as soon as buffering allows.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.prepare();
    }

    /**
     * Starts (true) the once-a-second listening count on the main looper, replacing a running one.
     */
    public void storeTimeLimitInBackground(boolean start) {
        // Removing first keeps at most one pending tick, so no second is counted twice.
        removeHandlerCallback();
        if (start) {
            handler.postDelayed(timeLimitTask, 1000);
        }
    }

    public void removeHandlerCallback() {
        handler.removeCallbacks(timeLimitTask);
    }

    private void stop() {
        removeHandlerCallback();
        // Moves the player to idle, so playOrPause() with the same URL prepares it afresh.
        exoPlayer.stop();
        exoPlayer.setPlayWhenReady(false);
        notificationManager.cancelNotify();
        // Within this class, STOPPED is posted only from here and never from a player state
        // change.
        EventBus.getDefault().post(PlaybackStatus.STOPPED);
    }

    /**
     * Idle and ended are not reported: at a track's end NowPlayingActivity's seek bar poll asks for
     * the next track itself, which a STOPPED here would cancel.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String status;
        if (playbackState == Player.STATE_BUFFERING) {
            status = PlaybackStatus.LOADING;
        } else if (playbackState == Player.STATE_READY) {
            // Ready with playWhenReady false is reported as PAUSED, which also removes the tick.
            status = playWhenReady ? PlaybackStatus.PLAYING : PlaybackStatus.PAUSED;
        } else {
            return;
        }
        if (status.equals(PlaybackStatus.PLAYING)) {
            // With the limit off, no tick is started. LOADING leaves a running tick in place, and
            // that tick counts nothing while not playing.
            if (AppPreferenceManager.getIsTimeLimitOnOff(this)) {
                storeTimeLimitInBackground(true);
            }
        } else if (status.equals(PlaybackStatus.PAUSED)) {
            removeHandlerCallback();
        }
        report(status);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // An error leaves the tick scheduled, and it counts only while isPlaying().
        report(PlaybackStatus.ERROR);
    }

    private void report(String status) {
        // The notification is updated before subscribers hear the status.
        notificationManager.startNotify(status);
        EventBus.getDefault().post(status);
    }
}
