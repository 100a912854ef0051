package com.priritec.priritec.activities

import com.priritec.priritec.helper.AppLog

/**
 * Reads the player position on the posting handler's thread and passes it to the activity's seek
 * bar update.
 */
class ManageHandlerThreadTaskRun(private val task: ManageHandlerThreadTask) :
    Runnable {

    override fun run() {
        AppLog.e("Exoplayer Duration : ", task.myExoPlayer!!.contentPosition.toString())
        // Reports the position one second ahead, presumably to match the next tick.
        task.activity.manageSeekBarProgress(
            task.myExoPlayer!!.contentPosition + 1000,
            task.myExoPlayer!!.duration
        )
    }
}
