package com.priritec.priritec.activities

import com.google.android.exoplayer2.SimpleExoPlayer

// Updates the seek bar on a worker thread and reschedules itself every `delay` ms
class ManageHandlerThreadTask(
    val activity: NowPlayingActivity,
    val myExoPlayer: SimpleExoPlayer?, val delay: Int
) :
    Runnable {
    /**
     * A new thread is started on every tick, and the task reposts itself, so it repeats until
     * removed from seekbarHandler.
     */
    override fun run() {
        Thread(ManageHandlerThreadTaskRun(this)).start()
        // Posting this same instance lets callers stop the loop with removeCallbacks(task).
        NowPlayingActivity.seekbarHandler.postDelayed(this, delay.toLong())
    }
}
