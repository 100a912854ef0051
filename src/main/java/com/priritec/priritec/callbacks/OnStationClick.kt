/*
 * Single-method callback passing a StationsModel and an optional position.
 */
package com.priritec.priritec.callbacks

import com.priritec.priritec.models.StationsModel

interface OnStationClick {
    fun onClick(stationsModel: StationsModel, position:Int?)
}
