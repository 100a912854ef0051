/*
 * Plays an intro video and then hands off to either the time-limit screen or the main screen.
 * onCreate picks the tablet or phone clip, sets the completion and preparation listeners, and
 * starts playback; onPrepared hides the placeholder once frames render. If the activity is paused
 * while the video is playing, vidoePaused makes the next onResume skip the rest of the video. It
 * then routes straight away using the same limit check.
 */
package com.priritec.priritec.activities

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import cc.cloudist.acplibrary.ACProgressFlower

import com.priritec.priritec.R
import com.priritec.priritec.preference.AppPreferenceManager

import kotlinx.android.synthetic.main.activity_splash.*

import unnamed.AppUtils

class SplashActivity : AppCompatActivity(), MediaPlayer.OnPreparedListener {

    private lateinit var progressDialog: ACProgressFlower
    /**
     * Set only by onPause when it interrupted playback. onResume reads it to skip the rest of the
     * video.
     */
    private var vidoePaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        progressDialog = ACProgressFlower.Builder(this)
            .direction(100)
            .themeColor(Color.RED)
            .bgAlpha(0f)
            .fadeColor(resources.getColor(R.color.transparent))
            .sizeRatio(0.2f)
            .build()

        // Builds an android.resource URI from the package name and a raw resource id. The isTablet
        // resource boolean chooses which clip plays.
        val path = Uri.parse(
            "android.resource://" +
                    packageName + "/" +
                    if (resources.getBoolean(R.bool.isTablet)) {
                        R.raw.introanimtablet
                    } else {
                        R.raw.introanim
                    }
        )
        vvSplash.setVideoURI(path)
        vvSplash.setOnPreparedListener(this)
        vvSplash.setDrawingCacheEnabled(true)
        vvSplash.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer) {
                // A stored limit value of exactly "1" routes to TimeLimitUpActivity, and any other
                // value goes to MainActivity.
                if (AppPreferenceManager.getLimitUp(this@SplashActivity) == "1") {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            TimeLimitUpActivity::class.java
                        )
                    )
                    AppUtils.bottomToTopAnim(this@SplashActivity)
                } else {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            MainActivity::class.java
                        )
                    )
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                }
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not replay the video.
                finish()
            }

        })
        vvSplash.start()

    }

    override fun onPrepared(mp: MediaPlayer) {
        // Hides the placeholder only when the first video frame renders, so the screen is not
        // blank between the placeholder and the video. Other info events return false as
        // unhandled.
        mp.setOnInfoListener(object : MediaPlayer.OnInfoListener {
            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                Log.d("asd", "onInfo, what = ${what}")
                when (what) {
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        findViewById<FrameLayout>(R.id.placeholder).setVisibility(View.GONE)
                        return true
                    }
                }
                return false
            }

        })
    }

    override fun onPause() {
        super.onPause()
        // Only a pause that actually interrupts playback sets the flag, so the first onResume
        // after creation does nothing.
        if (vvSplash.isPlaying()) {
            vvSplash.pause()
            vidoePaused = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (vidoePaused) {
            if (AppPreferenceManager.getLimitUp(this@SplashActivity) == "1") {
                startActivity(
                    Intent(this, TimeLimitUpActivity::class.java)
                )
            } else {
                startActivity(Intent(this, MainActivity::class.java))
            }
            finish()
        }
    }
}
