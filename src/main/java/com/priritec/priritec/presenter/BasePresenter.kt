package com.priritec.priritec.presenter

import com.priritec.priritec.view.IView

import retrofit2.Response

abstract class BasePresenter<I : IView> {

    var view: I? = null

    /**
     * Returns true when the response carries an error body, after reporting it; requires view to
     * be set, or this throws.
     */
    fun handleError(response: Response<Any>): Boolean {
        if (response.errorBody() != null) {
            try {
                view!!.onError(response.errorBody()?.string())
            } catch (e: Exception) {
                e.printStackTrace()
                view!!.onError(null)
            }

            return true
        }
        return false
    }

    internal fun BasePresenter() {}

}
