/*
 * Single-method callback that receives the StationFiltersModel that was clicked.
 */
package com.priritec.priritec.callbacks

import com.priritec.priritec.models.StationFiltersModel

interface OnStationFiltersClick {
    fun onClick(stationFiltersModel: StationFiltersModel)
}
