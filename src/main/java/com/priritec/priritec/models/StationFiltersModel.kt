/*
 * Holds one station for a filter list, with a mutable selection flag.
 */
package com.priritec.priritec.models

data class StationFiltersModel(var stationImage: String, val stationName: String, val stationId: Int, var isSelected: Boolean)
