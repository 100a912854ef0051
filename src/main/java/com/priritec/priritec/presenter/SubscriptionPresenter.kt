/*
 * Sends a subscription-creation request built by the caller and reports the result to an
 * ISubscriptionView. It follows the same sequence as the other presenters: show the loading bar,
 * enqueue the Retrofit call, then hide the bar in either callback before calling
 * onCreateSubcription with the raw Response or onError(null).
 */
package com.priritec.priritec.presenter

import android.app.Activity

import com.priritec.priritec.PririTecApps
import com.priritec.priritec.R
import com.priritec.priritec.models.subscribe.createsubs.ReqCreateSubsModel
import com.priritec.priritec.models.subscribe.createsubs.ResCreateSubsModel
import com.priritec.priritec.view.ISubscriptionView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionPresenter : BasePresenter<ISubscriptionView>() {
    fun createSubscription(activity: Activity, reqCreateSubsModel: ReqCreateSubsModel) {
        getView()?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .createSubscription(reqCreateSubsModel)
                .enqueue(object : Callback<ResCreateSubsModel> {
                    override fun onResponse(call: Call<ResCreateSubsModel>, response: Response<ResCreateSubsModel>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        // Any HTTP status lands here, so the view must check response.isSuccessful
                        // and the body before treating the subscription as created.
                        getView()?.onCreateSubcription(response)
                    }

                    override fun onFailure(call: Call<ResCreateSubsModel>, t: Throwable) {
                        getView()?.enableLoadingBar(activity, false, "")
                        try {
                            t.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        getView()?.onError(null)
                    }
                })
    }


}
