/*
 * Holds one station with its weight and a mutable like state.
 */
package com.priritec.priritec.models

data class StationsModel(var stationImage: String, val stationName: String, val stationId: Int, val weight: Int, var isLike: Boolean)
