/*
 * Fetches radio data through the app-wide API service and passes it to the attached IRadioView.
 * Each call shows a loading bar, runs the Retrofit request asynchronously, hides the bar once a
 * callback arrives, and then hands the view either the raw response or a null error. View calls
 * are skipped when no view is attached.
 */
package com.priritec.priritec.presenter

import android.app.Activity

import com.priritec.priritec.PririTecApps
import com.priritec.priritec.R
import com.priritec.priritec.models.radio.ReqRadioModel
import com.priritec.priritec.models.radio.ResRadioModel
import com.priritec.priritec.view.IRadioView

class RadioPresenter : BasePresenter<IRadioView>() {


    /**
     * Sends the tune request built from reqRadio; the reply goes to onRadioTune, and HTTP error
     * statuses arrive here too, since Retrofit only calls onFailure when no response is obtained.
     */
    fun getRadioTuneCall(activity: Activity, reqRadio: ReqRadioModel) {
        view?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().getradioTuneCall(reqRadio)
            .enqueue(object : retrofit2.Callback<ResRadioModel> {
                override fun onResponse(
                    call: retrofit2.Call<ResRadioModel>,
                    response: retrofit2.Response<ResRadioModel>
                ) {
                    view?.enableLoadingBar(activity, false, "")
                    view?.onRadioTune(response!!)
                }

                override fun onFailure(call: retrofit2.Call<ResRadioModel>, t: Throwable) {
                    view?.enableLoadingBar(activity, false, "")
                    try {
                        t.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    view?.onError(null)
                }
            })
    }

    /**
     * Takes no request data and shares the response type with getRadioTuneCall, but its result is
     * routed to onCurrentRadio so the view can tell the two apart.
     */
    fun getCurrentRadioCall(activity: Activity) {
        view?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService().getCurrentRadioCall()
            .enqueue(object : retrofit2.Callback<ResRadioModel> {
                override fun onResponse(
                    call: retrofit2.Call<ResRadioModel>,
                    response: retrofit2.Response<ResRadioModel>
                ) {
                    view?.enableLoadingBar(activity, false, "")
                    view?.onCurrentRadio(response!!)
                }

                override fun onFailure(call: retrofit2.Call<ResRadioModel>, t: Throwable) {
                    view?.enableLoadingBar(activity, false, "")
                    try {
                        t.printStackTrace()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    view?.onError(null)
                }
            })
    }

}
