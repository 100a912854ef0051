package com.priritec.priritec.helper

import android.util.Log

object AppLog {

    fun e(tag: String, message: String?) {
        // A null message is logged as the text "null" instead of failing.
        Log.e(tag, message.toString())
    }
}
