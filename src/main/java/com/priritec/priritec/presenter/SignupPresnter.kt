/*
 * Submits a signup request through the app-wide API service and reports the outcome to the
 * attached ISignupView. It shows a loading bar until Retrofit calls back, then passes on the raw
 * response or a null error.
 */
package com.priritec.priritec.presenter

import android.app.Activity

import com.priritec.priritec.PririTecApps
import com.priritec.priritec.R
import com.priritec.priritec.models.signup.ReqSignupModel
import com.priritec.priritec.models.signup.ResSignUp
import com.priritec.priritec.view.ISignupView

class SignupPresnter : BasePresenter<ISignupView>() {

    fun getSignup(activity: Activity, reqSignupModel: ReqSignupModel) {
        view?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().getSignup(reqSignupModel!!).enqueue(object : retrofit2.Callback<ResSignUp> {

            override fun onResponse(call: retrofit2.Call<ResSignUp>, response: retrofit2.Response<ResSignUp>) {
                view?.enableLoadingBar(activity, false, "")
                view?.onSignUp(response!!)
            }

            override fun onFailure(call: retrofit2.Call<ResSignUp>, t: Throwable) {
                view?.enableLoadingBar(activity, false, "")
                try {
                    t.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // On a network or conversion failure the view gets onError(null), so no cause
                // reaches it; the stack trace is only printed.
                view?.onError(null)
            }
        })
    }

}
