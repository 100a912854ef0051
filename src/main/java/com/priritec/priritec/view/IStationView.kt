/*
 * Callbacks through which a station screen receives Retrofit responses for listing, liking,
 * disliking and blocking stations, and for the like and block lists. Each method hands over the
 * whole Response, so checking the HTTP status is left to the implementer.
 */
package com.priritec.priritec.view

import com.priritec.priritec.models.likeUnLikeStation.LikesListModel
import com.priritec.priritec.models.likeUnLikeStation.ResDisLikeStationModel
import com.priritec.priritec.models.likeUnLikeStation.ResLikeStationModel
import com.priritec.priritec.models.stationBlock.ResBlockListModel
import com.priritec.priritec.models.stationBlock.ResDeleteBlockStation
import com.priritec.priritec.models.stationBlock.ResStationBlockModel
import com.priritec.priritec.models.stationlist.ResStationListModel
import retrofit2.Response

interface IStationView: IView{

    fun onStationList(response: Response<ResStationListModel>)
    fun onLikeStation(response: Response<ResLikeStationModel>)
    fun onDislikeStation(response: Response<ResDisLikeStationModel>)
    fun onLikeListStation(response: Response<LikesListModel>)
    /**
     * Reports a block action; onDeleteBlockStation reports its reversal.
     */
    fun onBlockedStation(response: Response<ResStationBlockModel>)
    fun onBlockListStation(response: Response<ResBlockListModel>)
    fun onDeleteBlockStation(response: Response<ResDeleteBlockStation>)

}
