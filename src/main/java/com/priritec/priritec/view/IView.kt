package com.priritec.priritec.view

import android.content.Context

interface IView {

    val context: Context

    /**
     * Takes its own Context rather than relying on the context property.
     */
    fun enableLoadingBar(context: Context, enable: Boolean, message:String)

    fun onError(reason: String)
}
