/*
 * A service that owns one MediaPlayer streaming a fixed remote source. It prepares the player
 * asynchronously, and when preparation finishes it starts playback and records the length in
 * milliseconds and whole seconds. Both duration getters return 0 until then. A same-process client
 * binds through LocalBinder and calls the getters and the player directly. onStartCommand
 * dispatches on intent action strings and asks to be restarted if killed.
 */
package com.priritec.priritec.demo

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder
import android.widget.RemoteViews

class MusicService : Service() {

    private var mediaPlayer: MediaPlayer? = null
    private val ACTION_PLAY_TOGGLE = "com.example.music.ACTION.PLAY_TOGGLE"
    private val ACTION_PLAY_LAST = "com.example.music.ACTION.PLAY_LAST"
    private val ACTION_PLAY_NEXT = "com.example.music.ACTION.PLAY_NEXT"
    private val ACTION_STOP_SERVICE = "com.example.music.ACTION.STOP_SERVICE"

    private val NOTIFICATION_ID: Int = 1

    private var songdurationInMs: Int = 0
    private var songdurationInSecs: Int = 0

    private var mContentViewBig: RemoteViews? = null
    private var mContentViewSmall: RemoteViews? = null
    override fun onCreate() {
        super.onCreate()
        // Releases any earlier player before a new one replaces it.
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
        }
        mediaPlayer = MediaPlayer()
        // setDataSource only records the source; loading happens in prepareAsync.
        mediaPlayer!!.setDataSource("https://pagalworld3.org/14551/variation/190K/Putt%20Jatt%20Da.mp3")

        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer) {
                mediaPlayer?.start()

                songdurationInMs = player.getDuration()
                // Integer division drops the remainder: 215480 ms becomes 215 s.
                songdurationInSecs = songdurationInMs / 1000

            }
        })
        // prepareAsync() returns at once; onPrepared above starts playback once the stream is
        // ready.
        mediaPlayer!!.prepareAsync()
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    private val mBinder = LocalBinder()

    /**
     * Hands back the service object itself, which works only for clients in the same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): MusicService {
            return this@MusicService
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // After a START_STICKY restart with no pending start requests, Android delivers a null
        // intent, which is ignored here.
        if (intent != null) {
            val action: String? = intent.action
            if (ACTION_PLAY_TOGGLE == action) {
                if (isPlaying()) {
                    pause()
                } else {
                    play()
                }
            } else if (ACTION_PLAY_NEXT == action) {
                playNext()
            } else if (ACTION_PLAY_LAST == action) {
                playLast()
            } else if (ACTION_STOP_SERVICE == action) {
                if (isPlaying()) {
                    pause()
                }
                // Removes the foreground notification; the service itself keeps running.
                stopForeground(true)
            }
        }
        // Asks Android to recreate the service if it is killed after this start request.
        return Service.START_STICKY
    }


    private fun playLast() {

    }

    private fun playNext() {

    }

    private fun play() {

    }

    private fun pause() {

    }

    private fun isPlaying(): Boolean {
        // mediaPlayer is assigned in onCreate, which runs before any start or bind call reaches
        // this.
        return mediaPlayer!!.isPlaying()
    }


    fun getSongDurationInMilSecs(): Int {
        return songdurationInMs
    }

    fun getSongDurationInSecs(): Int {
        return songdurationInSecs
    }


    fun getMediaPlayer(): MediaPlayer {
        // Returns the shared player itself; Demo seeks it and sets listeners on it directly.
        return mediaPlayer!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // After release the player can no longer be used, including through references clients
        // took from getMediaPlayer.
        mediaPlayer?.release()

    }
}
