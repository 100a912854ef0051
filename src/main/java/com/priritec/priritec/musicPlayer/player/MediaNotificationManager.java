/*
 * Builds the media notification for RadioService and keeps the service in the foreground while it
 * shows. The constructor caches the resources, two display strings and a
 * NotificationManagerCompat. startNotify rebuilds the whole notification from scratch for a given
 * playback status: play/pause, stop and next buttons send action intents back to RadioService, and
 * tapping the body opens NowPlayingActivity. cancelNotify takes the service out of the foreground.
 * startNotify needs the service's media session to exist already, because its token goes into the
 * MediaStyle.
 */
package com.priritec.priritec.musicPlayer.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.priritec.priritec.R;
import com.priritec.priritec.activities.NowPlayingActivity;

public class MediaNotificationManager {
    /**
     * A single fixed id is used for cancel and startForeground, so each startNotify replaces the
     * earlier notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 555;
    /**
     * The same channel id is used to create the channel on Android O and later and to build the
     * notification, so the two must match.
     */
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";

    private RadioService service;
    private Resources resources;
    private NotificationManagerCompat notificationManager;
    private String strAppName;
    private String strLiveBroadcast;

    public MediaNotificationManager(RadioService service) {
        this.service = service;
        resources = service.getResources();

        strAppName = resources.getString(R.string.app_name);
        strLiveBroadcast = resources.getString(R.string.live_broadcast);
        notificationManager = NotificationManagerCompat.from(this.service);
    }

    /**
     * Only PlaybackStatus.PAUSED switches the first button to Play; every other status, such as
     * PLAYING or LOADING, shows Pause. A null status throws at the equals call.
     */
    public void startNotify(String playbackStatus) {

        int notificationAction = R.drawable.ic_pause_white;
        String notificationActionTitle = "Pause";
        Bitmap largeIcon = BitmapFactory.decodeResource(resources, R.drawable.stations_t);
        PendingIntent play_pauseAction = null;

        Intent playIntent = new Intent(service, RadioService.class);
        playIntent.setAction("com.example.radio.player.ACTION_PAUSE");
        // Each action gets its own request code (1 pause, 2 play, 3 stop, 4 next, 0 for the
        // activity), so the system keeps them as separate PendingIntents.
        play_pauseAction = PendingIntent.getService(service, 1, playIntent, 0);

        // When paused, the same Intent object has its action switched to PLAY. It is wrapped again
        // under request code 2, replacing the pause PendingIntent built above.
        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            notificationAction = R.drawable.ic_play_white;
            notificationActionTitle = "Play";
            playIntent.setAction("com.example.radio.player.ACTION_PLAY");
            play_pauseAction = PendingIntent.getService(service, 2, playIntent, 0);
        } 

        Intent stopIntent = new Intent(service, RadioService.class);
        stopIntent.setAction("com.example.radio.player.ACTION_STOP");
        PendingIntent stopAction = PendingIntent.getService(service, 3, stopIntent, 0);

        Intent nextSongIntent = new Intent(service, RadioService.class);
        nextSongIntent.setAction("com.example.radio.player.ACTION_NEXT");
        PendingIntent actionNext = PendingIntent.getService(service, 4,  nextSongIntent, 0);

        Intent intent = new Intent(service, NowPlayingActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("from_noti", true);
        // The "from_noti" extra marks a launch that came from tapping the notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);

        // Any notification already posted under this id is removed before the new one is built.
        notificationManager.cancel(NOTIFICATION_ID);

        // Notification channels exist only from API 26. Creating one on every call adds no
        // duplicates, because a channel that already has this id is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, PRIMARY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // setShowActionsInCompactView(0, 1) indexes the addAction calls in the order they are
        // made. Here 0 is play/pause and 1 is stop, so reordering the actions changes the compact
        // buttons.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL)
                .setAutoCancel(false)
                .setLights(ContextCompat.getColor(service, R.color.white), 1000, 1000)
                .setContentTitle(strLiveBroadcast)
                .setContentText(strAppName)
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_music_notification)
                .addAction(notificationAction, notificationActionTitle, play_pauseAction)
                .addAction(R.drawable.exo_icon_stop, "Stop", stopAction)
                .addAction(R.drawable.ic_next_song, "Next", actionNext)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setColor(service.getResources().getColor(R.color.colorPrimary))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                            // Attach our MediaSession token
                            .setMediaSession(service.getMediaSession().getSessionToken())
                            // Show the play/pause and stop buttons in compact notification view.
                            .setShowActionsInCompactView(0, 1)
                            .setShowCancelButton(true)
                            .setCancelButtonIntent(stopAction)
                )
                .setColor(service.getResources().getColor(R.color.colorPrimary));

        // Display the notification and place the service in the foreground
        service.startForeground(NOTIFICATION_ID, builder.build());

    }

    /**
     * Passing true also removes the notification. The service itself keeps running.
     */
    public void cancelNotify() {
        service.stopForeground(true);
    }
}
