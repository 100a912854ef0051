/*
 * Single-method callback that hands one StationFiltersModel to its implementer.
 */
package com.priritec.priritec.callbacks

import com.priritec.priritec.models.StationFiltersModel

interface OnSelectStationFiltersClick {
    fun onClick(stationFiltersModel: StationFiltersModel)
}
