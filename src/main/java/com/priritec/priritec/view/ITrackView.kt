/*
 * Track-level callbacks for a player view: next-track, like and dislike responses.
 */
package com.priritec.priritec.view

import com.priritec.priritec.models.radio.ResRadioModel
import com.priritec.priritec.models.track.ResDislikeTrackModel
import com.priritec.priritec.models.track.ResLikeTrackModel
import retrofit2.Response

interface ITrackView : IView {

    /**
     * The next track reuses ResRadioModel, the same type as the radio tune response.
     */
    fun onNextTrack(response: Response<ResRadioModel>)
    fun onLikeTrack(response: Response<ResLikeTrackModel>)
    fun onDislikeTrack(response: Response<ResDislikeTrackModel>)
}
