package com.priritec.priritec.activities

import com.google.android.exoplayer2.SimpleExoPlayer

// Updates the seek bar on the handler's thread and reschedules itself every `delay` ms
class ManageHandlerThreadTask(
    val activity: NowPlayingActivity,
    val myExoPlayer: SimpleExoPlayer?, val delay: Int
) :
    Runnable {
    /**
     * The task reposts itself before each tick, so it repeats until removed from seekbarHandler,
     * also by the tick itself.
     */
    override fun run() {
        // Posting this same instance lets callers stop the loop with removeCallbacks(task).
        NowPlayingActivity.seekbarHandler.postDelayed(this, delay.toLong())
        ManageHandlerThreadTaskRun(this).run()
    }
}
