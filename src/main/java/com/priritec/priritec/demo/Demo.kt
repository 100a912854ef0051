/*
 * An activity that drives a seek bar from a bound MusicService. It starts the service in onCreate
 * so that playback outlives binding, binds in onStart and unbinds in onStop. Once connected, it
 * sets the bar's max to the track length in seconds. It then starts a one-second Handler poll that
 * copies the player position into the bar, and attaches a buffering listener that fills the
 * secondary progress. A change listener turns user drags into seekTo calls in milliseconds. The
 * bar's max, progress and secondary progress are all measured in seconds.
 */
package com.priritec.priritec.demo

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import com.priritec.priritec.R

class Demo : AppCompatActivity() {

    /**
     * Becomes true in onServiceConnected and false again on disconnect or in onStop.
     */
    var mBound: Boolean = false
    private var songdurationInMs: Int = 0
    /**
     * Set from the LocalBinder on connect; every player access below goes through it.
     */
    var mService: MusicService? = null
    private var songdurationInSecs: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo)


        startService(Intent(this, MusicService::class.java))
    }


    /**
     * Reschedules itself every 1000 ms and ends only once the activity is destroyed. The position
     * is integer-divided, so 83500 ms shows as 83.
     */
    private val mProgressCallback: Runnable = object : Runnable {
        override fun run() {
            if (isDestroyed) {
                return
            }

            val secs = mService?.getMediaPlayer()?.currentPosition?.div(1000)

            val seekBar = findViewById<AppCompatSeekBar>(R.id.seek_bar)
            songdurationInSecs = mService!!.getSongDurationInSecs()
            seekBar.max = songdurationInSecs
            seekBar.progress = secs!!
            mHandler.postDelayed(this, 1000)
        }
    }
    /**
     * The no-argument Handler binds to the looper of the constructing thread, here the main
     * thread, so the posted callback may touch views.
     */
    private val mHandler = Handler()


    /**
     * The same object has to be passed to unbindService in onStop for the unbind to match this
     * binding.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            Log.d("connectionservice", "connected")
            // Bound to MusicService, cast the IBinder and get the MusicService instance
            val binder = service as MusicService.LocalBinder
            mService = binder.getService()
            mBound = true


            // Duration is read right after binding; it stays 0 until the service's onPrepared has
            // run, and the progress poll reads it again each second.
            songdurationInMs = mService?.getSongDurationInMilSecs()!!
            songdurationInSecs = mService?.getSongDurationInSecs()!!


            val seekBar = findViewById<AppCompatSeekBar>(R.id.seek_bar)

            // The max is set before polling starts, so the first progress value is scaled against
            // the track length.
            seekBar.max = songdurationInSecs

            startSeekbar()
            // The buffering listener is set on the player instance returned at bind time.
            setbuffer()
            setseekbarListener()
        }

        // Android calls this only when the service's process is lost, not after unbindService, so
        // onStop clears mBound itself.
        override fun onServiceDisconnected(className: ComponentName) {

            mBound = false
            Log.d("connectionservice", "disconnected")

            Toast.makeText(this@Demo, "stopped", Toast.LENGTH_SHORT).show()
        }
    }


    private fun setseekbarListener() {

        findViewById<AppCompatSeekBar>(R.id.seek_bar).setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only drags by the user seek; the polling updates above do not feed back
                        // into seekTo.
                        if (fromUser) {
                            // With max equal to the duration, getDuration returns the progress
                            // unchanged: 90 of max 180 gives 0.5 × 180 = 90 s, sent on as 90000
                            // ms.
                            val secs = getDuration(seekBar.progress)
                            Log.d("seekSecs", secs.toString())
                            seekTo(secs * 1000)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
                })
    }

    private fun seekTo(duration: Int) {

        // Takes milliseconds; it does nothing while no service has been bound.
        mService?.getMediaPlayer()?.seekTo(duration)
    }

    private fun setbuffer() {

        mService?.getMediaPlayer()?.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
            override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {

                val seekBar = findViewById<AppCompatSeekBar>(R.id.seek_bar)

                // The percent (0–100) is compared with the max in seconds, so with a max of 200
                // every update passes.
                if (percent < seekBar.max) {
                    Log.d("percent", percent.toString())
                    // Multiplying before dividing keeps precision: 37% of 200 s gives 7400 / 100 =
                    // 74.
                    seekBar.secondaryProgress = (percent * songdurationInSecs) / 100
                }
            }
        })

    }

    private fun startSeekbar() {

        mHandler.post(mProgressCallback)

    }


    /**
     * Scales progress by the track length over the bar max, using floats so that the ratio is not
     * truncated to 0. With max 0, progress is 0 as well, and 0f/0f is NaN, which toInt turns into
     * 0.
     */
    private fun getDuration(progress: Int): Int {

        var duration = 0.0f
        var percent = 0.0f

        duration = songdurationInSecs.toFloat()
        val seekBar = findViewById<AppCompatSeekBar>(R.id.seek_bar)
        percent = progress.toFloat() / seekBar.max.toFloat()

        return (duration * percent).toInt()
    }


    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Compares class names across every running service the ActivityManager reports.
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName() == service.service.className) {
                return true
            }
        }
        return false
    }

    override fun onStart() {
        // BIND_AUTO_CREATE creates the service if needed. Because onCreate also started it,
        // unbinding in onStop leaves it running.
        Intent(this, MusicService::class.java).also { intent ->
            bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        unbindService(connection)
        mBound = false
    }
}
