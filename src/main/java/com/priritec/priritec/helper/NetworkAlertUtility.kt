package com.priritec.priritec.helper

import android.content.Context
import android.net.ConnectivityManager

object NetworkAlertUtility {

    /**
     * True when the active network is connected; false without a context.
     */
    fun isConnectingToInternet(context: Context?): Boolean {
        // With a null context, no connectivity service or no active network, every step yields
        // null, so the result is false.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
