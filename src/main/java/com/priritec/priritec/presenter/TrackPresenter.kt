/*
 * Sends track actions (like, dislike and requesting the next track) to the API service and reports
 * each outcome to an ITrackView. Each method enqueues one asynchronous Retrofit call and hides the
 * loading bar in both callbacks before handing the raw Response to the matching view method, or
 * calling onError(null) on failure. Only nextUpdateTrack lets the caller skip the loading bar
 * entirely, so that request can run with no enableLoadingBar calls at all.
 */
package com.priritec.priritec.presenter

import android.app.Activity

import com.priritec.priritec.PririTecApps
import com.priritec.priritec.R
import com.priritec.priritec.models.radio.ResRadioModel
import com.priritec.priritec.models.track.ReqNextTrackModel
import com.priritec.priritec.models.track.ResDislikeTrackModel
import com.priritec.priritec.models.track.ResLikeTrackModel
import com.priritec.priritec.view.ITrackView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackPresenter : BasePresenter<ITrackView>() {

    /**
     * trackId is an Int here, unlike the String station ids, and the view receives onLikeTrack
     * with the raw response.
     */
    fun setLikeTrack(activity: Activity, trackId: Int) {
        getView()?.enableLoadingBar(activity, false, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().setLikeTrack(trackId).enqueue(object : Callback<ResLikeTrackModel> {
            override fun onResponse(call: Call<ResLikeTrackModel>, response: Response<ResLikeTrackModel>) {
                getView()?.enableLoadingBar(activity, false, "")
                getView()?.onLikeTrack(response)
            }

            override fun onFailure(call: Call<ResLikeTrackModel>, t: Throwable) {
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


    fun setDislikeTrack(activity: Activity, trackId: Int) {
        getView()?.enableLoadingBar(activity, false, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().setDislikeTrack(trackId).enqueue(object : Callback<ResDislikeTrackModel> {
            override fun onResponse(call: Call<ResDislikeTrackModel>, response: Response<ResDislikeTrackModel>) {
                getView()?.enableLoadingBar(activity, false, "")
                getView()?.onDislikeTrack(response)
            }

            override fun onFailure(call: Call<ResDislikeTrackModel>, t: Throwable) {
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


    /**
     * The request model and showProgress are both captured by the callbacks, and the same flag
     * decides whether the bar is shown at the start and hidden at the end, so the show and hide
     * calls stay paired. With showProgress false, no enableLoadingBar call is made, but
     * onNextTrack or onError still runs.
     */
    fun nextUpdateTrack(activity: Activity, reqNextTrackModel: ReqNextTrackModel, showProgress :Boolean) {
        // Without braces, each if here guards only the enableLoadingBar line that follows it; the
        // view callbacks after it run regardless of the flag.
        if(showProgress )
        getView()?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .setNextTrack(reqNextTrackModel)
                .enqueue(object : Callback<ResRadioModel> {
                    override fun onResponse(call: Call<ResRadioModel>, response: Response<ResRadioModel>) {
                        if(showProgress )
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onNextTrack(response)
                    }

                    override fun onFailure(call: Call<ResRadioModel>, t: Throwable) {
                        if(showProgress )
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
