package com.priritec.priritec.view

import android.content.Context

interface IView {

    fun getContext(): Context?

    /**
     * Takes its own Context rather than relying on getContext().
     */
    fun enableLoadingBar(context: Context?, enable: Boolean, message:String)

    fun onError(reason: String?)
}
