/*
 * Plays one audio stream and keeps it running as a foreground service with a custom notification.
 * onCreate builds the player. A bind then loads the stored song, starts playback and posts the
 * notification. The notification's pause, play and next buttons send intents back to
 * onStartCommand. Bound clients reach the service and the player through AudioServiceBinder.
 */
package com.priritec.priritec.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.priritec.priritec.R
import com.priritec.priritec.musicPlayer.player.PlayerManager
import com.priritec.priritec.preference.AppPreferenceManager
import com.priritec.priritec.view.ServiceCallbacks
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

class AudioSongService : Service() {

    /**
     * Created in onCreate, which Android runs before onBind and onStartCommand; the non-null
     * assertions below rely on that order.
     */
    private var exoPlayer: SimpleExoPlayer? = null
    private lateinit var serviceCallbacks: ServiceCallbacks

    companion object {
        const val AUDIO_FILE_ID = "AudioFileID"
        const val PLAY_PAUSE_ACTION: String = "playPauseAction"
        const val NOTIFICAITON_ID = 1
        var isServiceRunning = false
    }

    /**
     * Each bind with a non-null intent restarts the stream and re-posts the notification, while a
     * null intent only returns a new binder.
     */
    override fun onBind(intent: Intent?): IBinder {
        intent?.let {
            exoPlayer!!.playWhenReady = true
            loadExampleMedia(it.getIntExtra(AUDIO_FILE_ID, 0))
            displayNotification()
        }
        return AudioServiceBinder()
    }

    /**
     * Lets bound clients call setCallbacks or loadExampleMedia directly and attach the same player
     * field, which is nullable.
     */
    inner class AudioServiceBinder : Binder() {
        fun getservice(): AudioSongService = this@AudioSongService
        fun getExoPlayerInstance(): SimpleExoPlayer? = exoPlayer
    }

    override fun onCreate() {
        super.onCreate()
        // The adaptive factory lets the selector switch among track variants by measured
        // bandwidth.
        val videoTrackSelectionFactory: ExoTrackSelection.Factory = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
        exoPlayer = PlayerManager.newPlayer(this, trackSelector)
        isServiceRunning = true
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Actions sent by the notification buttons: 0 pause, 1 play, 2 next
        intent?.let {
            // A missing extra yields -1, which matches no branch, so a plain start changes
            // nothing.
            when (it.getIntExtra(PLAY_PAUSE_ACTION, -1)) {
                0 -> {
                    exoPlayer!!.playWhenReady = false
                }
                1 -> {
                    exoPlayer!!.playWhenReady = true
                }
                // Only a client that called setCallbacks can play next; after a sticky restart there
                // is none, so next does nothing.
                2 -> {
                    if (::serviceCallbacks.isInitialized) serviceCallbacks.callApiForService()
                }
            }
        }
        // After a kill the system recreates the service and may call this again with a null
        // intent, which the let above skips.
        return START_STICKY
    }

    fun setCallbacks(callbacks: ServiceCallbacks) {
        serviceCallbacks = callbacks
    }

    /**
     * Stops current playback, then streams the URL from AppPreferenceManager.getCurrentSong over
     * HTTP as a progressive source.
     */
    fun loadExampleMedia(resourceFile: Int) {
        exoPlayer?.apply {
            playWhenReady = false
            stop()
        }
        val mediaUrl: Uri = Uri.parse(AppPreferenceManager.getCurrentSong(this))
        val mediaSource: MediaSource = ProgressiveMediaSource.Factory(
            DefaultHttpDataSourceFactory("exoplayer-codelab")
        ).createMediaSource(mediaUrl)
        // Both flags true reset the position and drop the previous source's state, so the new song
        // starts from the beginning.
        exoPlayer!!.prepare(mediaSource, true, true)
        exoPlayer!!.playWhenReady = true
    }

    private fun displayNotification() {
        val remoteView = RemoteViews(
            packageName,
            R.layout.notification_music_layout
        )

        val pauseIntent = Intent(this, AudioSongService::class.java)
        pauseIntent.putExtra(PLAY_PAUSE_ACTION, 0)
        // Distinct request codes keep the three PendingIntents apart; intents differing only in
        // extras would otherwise resolve to one PendingIntent carrying the first one's extras.
        val pausePendingIntent = PendingIntent.getService(this, 0, pauseIntent, 0)
        val playIntent = Intent(this, AudioSongService::class.java)
        playIntent.putExtra(PLAY_PAUSE_ACTION, 1)
        val playPendingIntent = PendingIntent.getService(this, 1, playIntent, 0)
        val nextIntent = Intent(this, AudioSongService::class.java)
        nextIntent.putExtra(PLAY_PAUSE_ACTION, 2)
        val nextPendingIntent = PendingIntent.getService(this, 2, nextIntent, 0)

        remoteView.setOnClickPendingIntent(R.id.status_bar_pause, pausePendingIntent)
        remoteView.setOnClickPendingIntent(R.id.status_bar_play, playPendingIntent)
        remoteView.setOnClickPendingIntent(R.id.status_bar_next, nextPendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationBuilder = NotificationCompat.Builder(this, "Default")
        notificationBuilder.setContent(remoteView)
        notificationBuilder.setSmallIcon(android.R.drawable.sym_def_app_icon)
        // On Android O and later a notification needs a channel; setChannelId replaces the
        // builder's Default id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    "ID",
                    "Main",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            notificationManager.createNotificationChannel(notificationChannel)
            notificationBuilder.setChannelId("ID")
        }
        // The later setSmallIcon replaces the earlier one, so the headset icon is shown.
        val notification = notificationBuilder.setAutoCancel(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(android.R.drawable.stat_sys_headset)
            .setPriority(Notification.PRIORITY_HIGH)
            .setWhen(System.currentTimeMillis())
            .setContent(remoteView)
            .build()
        // Notifying with the same id updates this one notification rather than adding a second.
        startForeground(NOTIFICAITON_ID, notification)
        notificationManager.notify(NOTIFICAITON_ID, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("destory service" , "ok")
        isServiceRunning = false

    }

}
