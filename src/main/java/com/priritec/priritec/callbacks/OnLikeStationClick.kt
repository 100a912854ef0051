/*
 * Single-method callback passing a StationsModel and a nullable position.
 */
package com.priritec.priritec.callbacks

import com.priritec.priritec.models.StationsModel

interface OnLikeStationClick {
    fun onClick(stationsModel: StationsModel, position:Int?)
}
