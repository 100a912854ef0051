/*
 * Shows every station as a row and lets the user block or unblock it. onCreate binds the presenter
 * to this view, wires the toolbar back button, asks for the station list and then builds the
 * RecyclerView and its adapter. A successful station-list result is stored and immediately
 * triggers the blocked-list request. The blocked-list result merges both lists into
 * StationFiltersModel rows, blocked ones first, and fills the adapter. Tapping a row's select
 * control sends a block or unblock request depending on the row's isSelected flag, then toggles
 * the row locally.
 */
package com.priritec.priritec.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.priritec.priritec.R
import com.priritec.priritec.StationFiltersAdapter
import com.priritec.priritec.activities.BaseActivity
import com.priritec.priritec.activities.NoConnectionActivity
import com.priritec.priritec.callbacks.OnSelectStationFiltersClick
import com.priritec.priritec.callbacks.OnStationFiltersClick
import com.priritec.priritec.databinding.ActivityStationFiltersBinding
import com.priritec.priritec.helper.AppConstants
import com.priritec.priritec.helper.NetworkAlertUtility
import com.priritec.priritec.helper.WrapContentLinearLayoutManager
import com.priritec.priritec.models.StationFiltersModel
import com.priritec.priritec.models.likeUnLikeStation.LikesListModel
import com.priritec.priritec.models.likeUnLikeStation.ReqLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResDisLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResLikeStationModel
import com.priritec.priritec.models.stationBlock.ResBlockListModel
import com.priritec.priritec.models.stationBlock.ResDeleteBlockStation
import com.priritec.priritec.models.stationBlock.ResStationBlockModel
import com.priritec.priritec.models.stationlist.ResStationListModel
import com.priritec.priritec.presenter.StationPresenter
import com.priritec.priritec.view.IStationView

import retrofit2.Response

import unnamed.AppUtils

class StationFiltersActivity : BaseActivity(), IStationView {

    /**
     * Data-binding object for activity_station_filters; setRecyclerView reads rvStationFilters
     * from it.
     */
    private lateinit var binding: ActivityStationFiltersBinding
    private lateinit var adapter: StationFiltersAdapter
    private lateinit var stationPresenter: StationPresenter
    /**
     * Stations from the last successful station-list response; onBlockListStation reads it, so
     * that response must arrive first.
     */
    private lateinit var stationList: MutableList<ResStationListModel.Station>
    private lateinit var blockedStationList: MutableList<ResBlockListModel.BlockModelList>
    /**
     * One row per blocked station, each built with isSelected = true.
     */
    private lateinit var BoolListBlocked: ArrayList<StationFiltersModel>
    /**
     * One row per station, built with isSelected = false; blocked stations are removed from it
     * before merging.
     */
    private lateinit var BoolListTotalStation: ArrayList<StationFiltersModel>
    /**
     * Gives IStationView this activity as its Context.
     */
    override fun getContext(): Context {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_station_filters)
        val title: AppCompatTextView = findViewById(R.id.toolbar_title)
        title.text = getString(R.string.station_filters)

        stationPresenter = StationPresenter()
        // Registers this activity with the presenter before getStationListCall issues the first
        // request.
        stationPresenter.setView(this)

        val back = findViewById<RelativeLayout>(R.id.rlSettings)
        back.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlSettings).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // The request is issued before setRecyclerView assigns adapter, and onBlockListStation
        // writes to adapter.
        getStationListCall()
        setRecyclerView()
    }

    /**
     * Without a connection, opens NoConnectionActivity with to_activity = "station_filter", plays
     * the slide animation and finishes, so no request is made. Otherwise the presenter fetches the
     * list.
     */
    private fun getStationListCall() {
        if (!NetworkAlertUtility.isConnectingToInternet(this)) {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "station_filter"))
            AppUtils.leftToRightAnim(this)
            finish()
        } else {
            stationPresenter.getStationList(this)
        }
    }

    /**
     * Only status 200 with a body continues the flow. Every other status shows the raw HTTP
     * message as a toast. Any exception, including a null response hitting !!, is only printed.
     */
    override fun onStationList(response: Response<ResStationListModel>) {
        try {
            if (response!!.raw().code() == 200) {
                if (response.body() != null) {
                    // A new list replaces any earlier one, so a repeated response does not append
                    // duplicates.
                    stationList = ArrayList()
                    stationList!!.addAll(response.body()!!.stations)

                    // Chaining here ensures the blocked list is requested only after stationList
                    // holds data.
                    getBlockedStations()



                } else {
                    toast(this, response?.message())
                }
            } else if (response!!.raw().code() == 400) {
                toast(this, response?.raw()!!.message())

            } else if (response?.raw()!!.code() == 401) {
                toast(this, response?.raw()!!.message())

            } else if (response?.raw()!!.code() == 409) {
                toast(this, response?.raw()!!.message())

            } else if (response?.raw()!!.code() == 500) {
                toast(this, response?.raw()!!.message())
            } else {
                toast(this, response?.raw()!!.message())

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same connectivity rule as getStationListCall, with the branches in the opposite order.
     */
    private fun getBlockedStations() {
        if (NetworkAlertUtility.isConnectingToInternet(this)) {
            stationPresenter.getBlockedStationList(this)
        } else {
            startActivity(Intent(this, NoConnectionActivity::class.java).putExtra("to_activity", "station_filter"))
            AppUtils.leftToRightAnim(this)
            finish()
        }
    }

    /**
     * On 200 with a body, builds both row lists and merges them into the adapter. Other statuses
     * toast the raw message, and exceptions are printed.
     */
    override fun onBlockListStation(response: Response<ResBlockListModel>) {
        try {
            if (response!!.raw().code() == 200) {
                if (response.body() != null) {
                    BoolListBlocked = ArrayList<StationFiltersModel>()
                    BoolListTotalStation = ArrayList<StationFiltersModel>()
                    blockedStationList = ArrayList()
                    blockedStationList!!.addAll(response.body()!!.blocks)


                    for (i in stationList.indices) {
                        BoolListTotalStation.add(StationFiltersModel(stationList.get(i).station.cdnImagePath,
                                stationList.get(i).station.name, stationList.get(i).station.id, false))
                    }

                    for (i in blockedStationList.indices) {
                        BoolListBlocked.add(StationFiltersModel(blockedStationList.get(i).block.station.cdnImagePath,
                                blockedStationList.get(i).block.station.name,
                                blockedStationList.get(i).block.station.id, true))

                    }


                    // remove drops the first element equal to a copy of each blocked station's row
                    // with isSelected = false. The outer loop repeats these removals once per
                    // station, so each pass can remove one more duplicate occurrence.
                    for (i in stationList.indices) {
                        for (j in blockedStationList.indices) {
                            BoolListTotalStation.remove(StationFiltersModel(blockedStationList.get(j).block.station.cdnImagePath,
                                    blockedStationList.get(j).block.station.name,
                                    blockedStationList.get(j).block.station.id, false))
                        }

                    }

                    // LinkedHashSet keeps insertion order and drops equal entries. With stations
                    // A, B, C and B blocked, the result is [B(true), A(false), C(false)].
                    val set = LinkedHashSet(BoolListBlocked)
                    set.addAll(BoolListTotalStation)
                    val combinedList = ArrayList<StationFiltersModel>(set)
                    for (k in combinedList.indices) {
                        adapter.add(combinedList.get(k))
                    }


                    // The rows are added one by one, then the list is refreshed once.
                    adapter.notifyDataSetChanged()

                } else {
                    toast(this, response?.message())
                }
            } else if (response!!.raw().code() == 400) {
                toast(this, response?.raw()!!.message())

            } else if (response?.raw()!!.code() == 401) {
                toast(this, response?.raw()!!.message())

            } else if (response?.raw()!!.code() == 409) {
                toast(this, response?.raw()!!.message())

            } else if (response?.raw()!!.code() == 500) {
                toast(this, response?.raw()!!.message())
            } else {
                toast(this, response?.raw()!!.message())

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 201 means the block succeeded and nothing more happens, because the row was already toggled
     * in the click handler. On other statuses the loading bar is hidden first. 400 shows the
     * incorrect_error dialog, and the rest toast the raw message.
     */
    override fun onBlockedStation(response: Response<ResStationBlockModel>) {
        try {
        if (response!!.raw().code() == 201) {


        } else if (response!!.raw().code() == 400) {
            enableLoadingBar(this, false, "")
            showDialogError(
                this,
                getResources().getString(R.string.incorrect_error)
            )
        } else if (response.raw().code() == 401) {
            enableLoadingBar(this, false, "")
            toast(this, response?.raw()!!.message())

        } else if (response.raw().code() == 409) {
            enableLoadingBar(this, false, "")
            toast(this, response?.raw()!!.message())

        } else if (response.raw().code() == 500) {
            enableLoadingBar(this, false, "")
            toast(this, response?.raw()!!.message())
        } else {

            enableLoadingBar(this, false, "")
            toast(this, response?.raw()!!.message())

        }
    } catch (ex: Exception) {
    ex.printStackTrace()
}
    }

    /**
     * Same handling as onBlockedStation for the unblock call, with 202 as the success status.
     */
    override fun onDeleteBlockStation(response: Response<ResDeleteBlockStation>) {
        try {
            if (response!!.raw().code() == 202) {


            } else if (response!!.raw().code() == 400) {
                enableLoadingBar(this, false, "")
                showDialogError(
                    this,
                    getResources().getString(R.string.incorrect_error)
                )
            } else if (response.raw().code() == 401) {
                enableLoadingBar(this, false, "")
                toast(this, response?.raw()!!.message())

            } else if (response.raw().code() == 409) {
                enableLoadingBar(this, false, "")
                toast(this, response?.raw()!!.message())

            } else if (response.raw().code() == 500) {
                enableLoadingBar(this, false, "")
                toast(this, response?.raw()!!.message())
            } else {

                enableLoadingBar(this, false, "")
                toast(this, response?.raw()!!.message())

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onLikeStation(response: Response<ResLikeStationModel>) {


    }

    override fun onLikeListStation(response: Response<LikesListModel>) {

    }

    override fun onDislikeStation(response: Response<ResDisLikeStationModel>) {

    }

    /**
     * Uses WrapContentLinearLayoutManager, creates the adapter with two click callbacks and adds
     * vertical dividers. The view is reached both through findViewById and through
     * binding.rvStationFilters.
     */
    private fun setRecyclerView() {
        val layoutManager = WrapContentLinearLayoutManager(this)
        val rv = findViewById<RecyclerView>(R.id.rv_station_filters)
        rv.layoutManager = layoutManager


        adapter = StationFiltersAdapter(
            this, object : OnStationFiltersClick {
                // Plain row clicks have an empty handler.
                override fun onClick(stationFiltersModel: StationFiltersModel) {

                }

            }, object : OnSelectStationFiltersClick {
                // Handles the select control: picks block or unblock from the row's current state,
                // then asks the adapter to update that row.
                override fun onClick(stationFiltersModel: StationFiltersModel) {
                    val reqLikeStationModel = ReqLikeStationModel()
                    reqLikeStationModel.setStationId(stationFiltersModel.stationId!!.toString());
                    // This global flag is set before either request is sent.
                    AppConstants.is_station_filter = true
                    // isSelected == false means the station is not yet blocked, so it gets
                    // blocked. A selected row gets unblocked. stationId must be non-null, or !!
                    // throws inside the click.
                    if (!stationFiltersModel.isSelected) {
                        stationPresenter.setBlockStation(
                            this@StationFiltersActivity, stationFiltersModel.stationId!!.toString());
                    } else {
                        stationPresenter.deleteBlockStation(this@StationFiltersActivity,
                            stationFiltersModel.stationId!!.toString())
                    }
                    // Runs right after the request is issued, without waiting for onBlockedStation
                    // or onDeleteBlockStation.
                    adapter.selectStation(stationFiltersModel)

                }

            })
        binding.rvStationFilters.adapter = adapter
        findViewById<RecyclerView>(R.id.rv_station_filters).addItemDecoration(
            DividerItemDecoration(
                findViewById<RecyclerView>(R.id.rv_station_filters).context,
                DividerItemDecoration.VERTICAL
            )
        )
    }


    /**
     * Finishes through the default back handling, then plays the slide-left exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_left_in_exit, R.anim.slide_left_out_exit)

    }


}
