/*
 * Drives the station screens by sending one asynchronous Retrofit request per public method
 * through the app-wide API service from PririTecApps, then routing the outcome to a matching
 * IStationView callback. Every method follows the same sequence: call enableLoadingBar at the
 * start, enqueue the call, then in either callback call enableLoadingBar with false and an empty
 * message before handing over the raw Response or calling onError(null). The view is looked up
 * again via getView() inside each callback, so if it is null by the time the request ends, that
 * callback does nothing, including hiding the bar. Nothing here stops several requests from being
 * in flight at once.
 */
package com.priritec.priritec.presenter

import android.app.Activity

import com.priritec.priritec.PririTecApps
import com.priritec.priritec.R
import com.priritec.priritec.models.likeUnLikeStation.LikesListModel
import com.priritec.priritec.models.likeUnLikeStation.ReqLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResDisLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResLikeStationModel
import com.priritec.priritec.models.stationBlock.ResBlockListModel
import com.priritec.priritec.models.stationBlock.ResDeleteBlockStation
import com.priritec.priritec.models.stationBlock.ResStationBlockModel
import com.priritec.priritec.models.stationlist.ResStationListModel
import com.priritec.priritec.view.IStationView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fills BasePresenter's view slot with IStationView and holds no fields of its own, so all
 * per-request data lives in the parameters captured by each anonymous Callback.
 */
class StationPresenter : BasePresenter<IStationView>() {
    //get station list
    fun getStationList(activity: Activity) {
        // The loading message is read from the Activity's resources before the request is queued,
        // and the same activity is captured by the callbacks so it is passed back when the bar is
        // hidden.
        getView()?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .getStationList()
                .enqueue(object : Callback<ResStationListModel> {
                    // Retrofit calls onResponse for any HTTP reply, including 4xx and 5xx
                    // statuses, so the view gets the whole Response and must check the status and
                    // a possibly null body itself.
                    override fun onResponse(call: Call<ResStationListModel>, response: Response<ResStationListModel>) {
                        // The bar is hidden before the result is handed over, so whatever
                        // onStationList does runs after the loading state has been cleared.
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onStationList(response)
                    }

                    // onFailure covers requests that produced no usable HTTP response, such as
                    // network errors or a body Retrofit could not convert. The Throwable is only
                    // logged, and the view gets onError with null, so it cannot tell failure
                    // causes apart.
                    override fun onFailure(call: Call<ResStationListModel>, t: Throwable) {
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

    //get liked station list
    fun getLikesStationList(activity: Activity) {
        // Same flow as getStationList, but for the liked-station list, with the result going to
        // onLikeListStation.
        getView()?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .getLikedStationList()
                .enqueue(object : Callback<LikesListModel> {
                    override fun onResponse(call: Call<LikesListModel>, response: Response<LikesListModel>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onLikeListStation(response)
                    }

                    override fun onFailure(call: Call<LikesListModel>, t: Throwable) {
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
     * The API call is built from stationId alone; the result goes to onLikeStation, and any
     * failure goes to onError(null).
     */
    fun setLikeStation(activity: Activity, stationId: String, reqLikeStationModel: ReqLikeStationModel) {
        getView()?.enableLoadingBar(activity, false, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .setLikeStation(stationId)
                .enqueue(object : Callback<ResLikeStationModel> {
                    override fun onResponse(call: Call<ResLikeStationModel>, response: Response<ResLikeStationModel>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onLikeStation(response)
                    }

                    override fun onFailure(call: Call<ResLikeStationModel>, t: Throwable) {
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
     * Counterpart of setLikeStation with the same arguments, calling setDislikeStation on the API
     * service and onDislikeStation on the view.
     */
    fun setDislikeStation(activity: Activity, stationId: String, reqLikeStationModel: ReqLikeStationModel) {
        getView()?.enableLoadingBar(activity, false, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .setDislikeStation(stationId)
                .enqueue(object : Callback<ResDisLikeStationModel> {
                    override fun onResponse(call: Call<ResDisLikeStationModel>, response: Response<ResDisLikeStationModel>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onDislikeStation(response)
                    }

                    override fun onFailure(call: Call<ResDisLikeStationModel>, t: Throwable) {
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
     * Only sends the block request and reports it through onBlockedStation; the blocked list is
     * not reloaded here, so getBlockedStationList must be called separately to see the change.
     */
    fun setBlockStation(activity: Activity, stationId: String) {
        getView()?.enableLoadingBar(activity, false, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .setBlockStation(stationId)
                .enqueue(object : Callback<ResStationBlockModel> {
                    override fun onResponse(call: Call<ResStationBlockModel>, response: Response<ResStationBlockModel>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onBlockedStation(response)
                    }

                    override fun onFailure(call: Call<ResStationBlockModel>, t: Throwable) {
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
     * Sends deleteBlockStation for stationId and reports through onDeleteBlockStation; as with
     * blocking, no list is reloaded here.
     */
    fun deleteBlockStation(activity: Activity, stationId: String) {
        getView()?.enableLoadingBar(activity, false, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .deleteBlockStation(stationId)
                .enqueue(object : Callback<ResDeleteBlockStation> {
                    override fun onResponse(call: Call<ResDeleteBlockStation>, response: Response<ResDeleteBlockStation>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onDeleteBlockStation(response)
                    }

                    override fun onFailure(call: Call<ResDeleteBlockStation>, t: Throwable) {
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
     * Fetches the blocked-station list with the loading bar shown, then hands the raw response to
     * onBlockListStation.
     */
    fun getBlockedStationList(activity: Activity) {
        getView()?.enableLoadingBar(activity, true, activity.resources.getString(R.string.loading))
        PririTecApps.getInstance().getApiService()
                .getBlockedStationList()
                .enqueue(object : Callback<ResBlockListModel> {
                    override fun onResponse(call: Call<ResBlockListModel>, response: Response<ResBlockListModel>) {
                        getView()?.enableLoadingBar(activity, false, "")
                        getView()?.onBlockListStation(response)
                    }

                    override fun onFailure(call: Call<ResBlockListModel>, t: Throwable) {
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
